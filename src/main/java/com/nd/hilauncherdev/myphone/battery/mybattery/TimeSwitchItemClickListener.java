/*
 * Click handler for a schedule row's start area. It reports a statistics event and opens
 * TimeSwitchActivity with the row's RepeatSchedule under the "time_switch" extra.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.myphone.battery.mybattery.db.RepeatSchedule;

class TimeSwitchItemClickListener implements View.OnClickListener {
	
	final TimeSwitchListAdapter owner;
	
	private final RepeatSchedule info;
	
	TimeSwitchItemClickListener(TimeSwitchListAdapter adapter, RepeatSchedule schedule) {
		this.owner = adapter;
		this.info = schedule;
	}

	public void onClick(View view) {
		
		// 统计点击
		StatisticsReporter.report(owner.context, 3040915);
		
		Intent intent = new Intent();
		intent.setClass(owner.context, TimeSwitchActivity.class);
		// The adapter's context need not be an Activity, so the new-task flag is set for the start
		// to succeed from any context.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("time_switch", info);
		owner.context.startActivity(intent);
	}

}
