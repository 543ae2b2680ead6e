/*
 * On click, reports a statistics event and asks BatteryUsageManager to kill the selected apps in
 * the activity's battery history list. It then refreshes the detail adapter and shows a toast with
 * the count the kill call returned.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import com.nd.android.pandahome.hd.R;

import android.view.View;
import android.widget.Toast;

import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.myphone.battery.mybattery.db.BatteryUsageManager;

class ApplyClickListener implements View.OnClickListener {

	final MyBatteryActivity activity;

	ApplyClickListener(MyBatteryActivity activity) {
		this.activity = activity;
	}

	public void onClick(View confirmView) {
		StatisticsReporter.onEvent(this.activity.context,
				3040931);
		int i = BatteryUsageManager.getInstance(this.activity.context)
				.killSelectedApps(this.activity.context,
						this.activity.batteryHistoryList);
		// Refreshes the list so it reflects the killed entries; dataLoader must already be
		// non-null at this point.
		this.activity.dataLoader.notifyDataSetChanged();
		// The string resource is used as a format pattern, with the kill count i as its only
		// argument.
		Toast.makeText(this.activity.context, String.format(
				this.activity.context.getString(R.string.battery_core_string_82), i), Toast.LENGTH_SHORT).show();
	}
}
