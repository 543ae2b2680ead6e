package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;

/**
 * Records the event and opens the battery settings screen.
 */
class OpenSettingsClickListener implements View.OnClickListener {

	final MyBatteryActivity activity;

	OpenSettingsClickListener(MyBatteryActivity paramMyBatteryActivity) {
		this.activity = paramMyBatteryActivity;
	}

	public void onClick(View paramView) {
		StatisticsReporter.onEvent(this.activity.context,
				3040922);
		Intent localIntent = new Intent();
		localIntent.setClass(this.activity.context,
				MyBatterySettingActivity.class);
		this.activity.context.startActivity(localIntent);
	}
}
