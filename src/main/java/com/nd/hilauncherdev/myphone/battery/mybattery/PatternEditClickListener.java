/*
 * Click handler for a pattern row's edit area. It reports a statistics event and opens
 * BatteryPatternActivity for the pattern, passing status "edit" when the pattern is editable and
 * "look" otherwise.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.myphone.battery.model.BatteryPattern;

class PatternEditClickListener implements View.OnClickListener {

	final PatternListAdapter adapter;
	
	private final BatteryPattern pattern;

	PatternEditClickListener(PatternListAdapter adapter, BatteryPattern item) {
		this.adapter = adapter;
		this.pattern = item;
	}
	
	public void onClick(View view) {
		// 统计点打点
		StatisticsReporter.report(adapter.context, 3040916);
		
		Intent intent = new Intent();
		intent.setClass(adapter.context, BatteryPatternActivity.class);
		// The adapter's context need not be an Activity, and starting an activity from any other
		// context needs the new-task flag.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("pattern", pattern);
		if(pattern.editable) {
			intent.putExtra("status", "edit");
		} else {
			intent.putExtra("status", "look");
		}
		adapter.context.startActivity(intent);
	}

}
