package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;

/**
 * Records the event and opens the time switch screen.
 */
class TimeSwitchClickListener implements View.OnClickListener
{
	
	
	TimeSwitchClickListener(MyBatteryActivity activity)
	{
		this.activity = activity;
	}
	
	final MyBatteryActivity activity;
	
	public void onClick(View paramView)
	{
		StatisticsReporter.onEvent(activity.context,
				3040917);
		Intent localIntent = new Intent();
		localIntent.setClass(activity.context,
				TimeSwitchActivity.class);
		activity.context.startActivity(localIntent);
	}
}
