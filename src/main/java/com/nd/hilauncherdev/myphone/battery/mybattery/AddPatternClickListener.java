/*
 * On click, reports a statistics event, then starts BatteryPatternActivity from the owning
 * MyBatteryActivity's context with the extra "status" set to "add".
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;

class AddPatternClickListener implements View.OnClickListener {

	final MyBatteryActivity activity;

	AddPatternClickListener(MyBatteryActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		StatisticsReporter.onEvent(this.activity.context,
				3040911);
		Intent intent = new Intent();
		intent.putExtra("status", "add");
		intent.setClass(this.activity.context,
				BatteryPatternActivity.class);
		this.activity.context.startActivity(intent);
	}
}
