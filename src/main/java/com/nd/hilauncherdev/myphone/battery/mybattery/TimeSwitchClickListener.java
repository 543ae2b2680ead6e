/*
 * On click, reports a statistics event, then starts TimeSwitchActivity from the owning activity's
 * context.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;

class TimeSwitchClickListener implements View.OnClickListener
{
	
	
	TimeSwitchClickListener(MyBatteryActivity activity)
	{
		this.activity = activity;
	}
	
	final MyBatteryActivity activity;
	
	public void onClick(View v)
	{
		StatisticsReporter.onEvent(activity.context,
				3040917);
		Intent intent = new Intent();
		intent.setClass(activity.context,
				TimeSwitchActivity.class);
		activity.context.startActivity(intent);
	}
}
