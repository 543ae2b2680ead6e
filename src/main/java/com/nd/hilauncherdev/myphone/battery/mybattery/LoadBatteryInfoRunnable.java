/*
 * Reads running-app usage into batteryHistoryList and battery usage into chargeHistoryList, then
 * sends message 2. MyBatteryHandler builds both list adapters only when neither list is null.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import com.nd.hilauncherdev.myphone.battery.mybattery.db.BatteryUsageManager;

/**
 * 加载电量使用数据
 *
 */
class LoadBatteryInfoRunnable implements Runnable {

	final MyBatteryActivity activity;

	LoadBatteryInfoRunnable(MyBatteryActivity activity) {
		this.activity = activity;
	}

	public void run() {
		BatteryUsageManager usageManager = BatteryUsageManager
				.getInstance(this.activity.context);
		this.activity.batteryHistoryList = usageManager
				.getRunningAppUsage();
		this.activity.chargeHistoryList = usageManager
				.getBatteryUsage();
		this.activity.uiHandler.sendEmptyMessage(2);
	}
}
