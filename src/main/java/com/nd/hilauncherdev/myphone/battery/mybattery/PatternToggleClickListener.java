/*
 * Click handler for a pattern row's delete area. It reports a statistics event with the pattern id
 * and hands the pattern to the adapter's confirmDelete, which shows the confirmation dialog.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.view.View;

import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.myphone.battery.model.BatteryPattern;

class PatternToggleClickListener implements View.OnClickListener {

	final PatternListAdapter adapter;

	private final BatteryPattern pattern;

	private final Dispatcher holder;
	
	PatternToggleClickListener(PatternListAdapter adapter, BatteryPattern pattern, Dispatcher holder) {
		this.adapter = adapter;
		this.pattern = pattern;
		this.holder = holder;
	}

	public void onClick(View view) {

		// 统计打点
		StatisticsReporter.report(adapter.context, 3040910,  String.valueOf(pattern.id));
		
		adapter.confirmDelete(holder, pattern);
	}

}
