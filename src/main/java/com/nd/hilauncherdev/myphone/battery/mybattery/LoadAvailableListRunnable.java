/*
 * Reads the time rules from PatternManager into pendingItems, then sends message 4 so that
 * MyBatteryHandler fills the manage list on its thread.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import com.nd.hilauncherdev.myphone.battery.mybattery.db.PatternManager;

/**
 * 读取可安排时间段
 *
 */
class LoadAvailableListRunnable implements Runnable {

	final MyBatteryActivity activity;

	LoadAvailableListRunnable(MyBatteryActivity activity) {
		this.activity = activity;
	}

	public void run() {
		this.activity.pendingItems = PatternManager
				.getInstance(this.activity.context).getTimeRules();
		this.activity.uiHandler.sendEmptyMessage(4);
	}
}
