/*
 * Runs on BatteryService's executor after screen off. It saves a usage snapshot and stamps
 * lastCountTime, which shouldCount reads to keep runs at least 10 minutes apart.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.service;

import com.nd.hilauncherdev.myphone.battery.mybattery.db.BatteryUsageManager;
import com.nd.hilauncherdev.myphone.battery.mybattery.db.SettingsPrefs;

class CountTimeTask implements Runnable {
	final BatteryService service;

	CountTimeTask(final BatteryService srv) {
		service = srv;
	}

	@Override
	public void run() {
		// Fetches the manager lazily if the service has not set it yet.
		if (service.batteryMonitor == null) {
			service.batteryMonitor = BatteryUsageManager.getInstance(service.appContext);
		}
		service.batteryMonitor.saveUsageSnapshot();
		SettingsPrefs.getInstance(service.appContext).putLong("lastCountTime", System.currentTimeMillis());
	}
}
