/*
 * Each start command launches a new BatteryParamCalcThread with this service as its argument and
 * returns at once, so two starts run two threads side by side.
 */
package com.nd.hilauncherdev.myphone.battery.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Learns, in the background, how fast this phone discharges and charges from the logged periods
 * (see BatteryParamCalcThread), which then runs again five days later.
 */
public class BatteryParamService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		new BatteryParamCalcThread(this).start();
		// With START_NOT_STICKY, the system does not restart the service after its process is
		// killed until something starts it again.
		return Service.START_NOT_STICKY;
	}
}
