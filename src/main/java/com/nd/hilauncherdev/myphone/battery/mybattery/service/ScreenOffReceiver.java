/*
 * At screen off, records the process-count deltas and the current Wi-Fi and auto-sync states, then
 * turns Wi-Fi and sync off when LockWifi is on. UserPresentReceiver reads these saved values at
 * unlock to report and restore them. The receiver also queues CountTimeTask when at least 10
 * minutes have passed since the last count.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.nd.hilauncherdev.myphone.battery.mybattery.db.AppPrefs;
import com.nd.hilauncherdev.myphone.battery.mybattery.db.BatteryUsageManager;
import com.nd.hilauncherdev.myphone.battery.mybattery.db.SettingsPrefs;
import com.nd.hilauncherdev.myphone.battery.storage.BatteryUtils;

class ScreenOffReceiver extends BroadcastReceiver {
	final BatteryService service;

	ScreenOffReceiver(final BatteryService srv) {
		service = srv;
	}

	@Override
	public void onReceive(final Context context, final Intent intent) {
		long xtime = System.currentTimeMillis();
		if (AppPrefs.getInstance(service.appContext).getBoolean("LockMemory", false)) {
			// Element 0 is saved as the memory count and element 1 as the app count.
			int[] temp = BatteryUsageManager.getInstance(context).getProcessCountDelta();
			SettingsPrefs.getInstance(context).putInt("LockMemoryClean", temp[0]);
			SettingsPrefs.getInstance(context).putInt("LockAppClean", temp[1]);
		}
		//锁屏锁wifi或自动同步
		if(AppPrefs.getInstance(service.appContext).getBoolean("LockWifi", false)){
			boolean isWifiOpened = BatteryUtils.getWifiState(context)==1;
			boolean isSyncOpened = BatteryUtils.isAutoSyncEnabled();
			// The states are saved before switching off, so unlock turns on only what was on
			// before.
			SettingsPrefs.getInstance(context).putBoolean("SettingLockWifiState", isWifiOpened);
			SettingsPrefs.getInstance(context).putBoolean("SettingLockAutoSyncState", isSyncOpened);
			if(isWifiOpened){
				BatteryUtils.setWifiEnabledExclusive(context, false);
			}
			if(isSyncOpened){
				BatteryUtils.setAutoSync(context, false);
			}
		}
		if (service.shouldCount()) {
			// The snapshot runs on the service's executor instead of the broadcast thread.
			service.executor.execute(service.countTask);
		}

		xtime = System.currentTimeMillis() - xtime;
		Log.e("BatteryService", intent.getAction() + "-USE:" + xtime+"");
	}

}
