/*
 * Loads all patterns into cachedItems, then sends message 3 so that MyBatteryHandler passes them
 * to infoAdapter and re-enables the info footer item.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import com.nd.hilauncherdev.myphone.battery.mybattery.db.PatternManager;

/**
 * 加载所有模式
 *
 */
class LoadAvailableTimeRunnable implements Runnable {

	final MyBatteryActivity activity;

	LoadAvailableTimeRunnable(MyBatteryActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.cachedItems = PatternManager
				.getInstance(this.activity.context)
				.getAllPatterns();
		activity.uiHandler.sendEmptyMessage(3);
	}
}
