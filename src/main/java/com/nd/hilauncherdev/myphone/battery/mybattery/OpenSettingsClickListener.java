/*
 * On click, reports a statistics event, then starts MyBatterySettingActivity from the owning
 * activity's context.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;

class OpenSettingsClickListener implements View.OnClickListener {

	final MyBatteryActivity activity;

	OpenSettingsClickListener(MyBatteryActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		StatisticsReporter.onEvent(this.activity.context,
				3040922);
		Intent intent = new Intent();
		intent.setClass(this.activity.context,
				MyBatterySettingActivity.class);
		this.activity.context.startActivity(intent);
	}
}
