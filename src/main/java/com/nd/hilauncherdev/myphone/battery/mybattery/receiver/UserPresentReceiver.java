/*
 * When the screen is unlocked, reports memory cleaned while locked and turns back on the Wi-Fi and
 * auto sync that the screen-off handling switched off. It reads LockMemoryClean,
 * SettingLockWifiState and SettingLockAutoSyncState from SettingsPrefs, which ScreenOffReceiver
 * writes at screen off. Each feature runs only when its AppPrefs flag is set.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.receiver;

import com.nd.android.pandahome.hd.R;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.nd.hilauncherdev.myphone.battery.storage.BatteryUtils;
import com.nd.hilauncherdev.myphone.battery.mybattery.db.SettingsPrefs;
import com.nd.hilauncherdev.myphone.battery.mybattery.db.AppPrefs;
import com.nd.hilauncherdev.myphone.battery.mybattery.db.BatteryUsageManager;

/**
 * 用户解锁屏幕时的处理
 */
public class UserPresentReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			// 锁定内存
			if (AppPrefs.getInstance(context).getBoolean("LockMemory", false)) {
				// A positive first delta is shown directly. Otherwise the count saved at screen
				// off is shown once, and both saved counts are reset to 0 so the toast does not
				// repeat at the next unlock.
				int mem = BatteryUsageManager.getInstance(context).getProcessCountDelta()[0];
				if (mem > 0) {
					Toast.makeText(context, String.format(context.getString(R.string.mybattery_clearmem), mem), Toast.LENGTH_SHORT).show();
				} else {
					int cleanMem = SettingsPrefs.getInstance(context).getInt("LockMemoryClean", 0);
					if (cleanMem > 0) {
						Toast.makeText(context, String.format(context.getString(R.string.mybattery_clearmem), cleanMem), Toast.LENGTH_SHORT).show();
						SettingsPrefs.getInstance(context).putInt("LockMemoryClean", 0);
						SettingsPrefs.getInstance(context).putInt("LockAppClean", 0);
					}
				}
				// The cleaner broadcast is sent whenever LockMemory is on, whether or not a toast
				// was shown.
				context.sendBroadcast(new Intent("com.nd.pandahome.cleaner"));
			}
			// 锁屏锁wifi或自动同步
			if (AppPrefs.getInstance(context).getBoolean("LockWifi", false)) {
				boolean isWifiOpened = BatteryUtils.getWifiState(context) == 1;
				// This variable holds the auto-sync state, not the Wi-Fi state.
				boolean isLockWifiOpened = BatteryUtils.isAutoSyncEnabled();
				// The saved states default to true, so with nothing saved, Wi-Fi and auto sync are
				// turned on if they are currently off.
				boolean isSettingLockWifiOpened = SettingsPrefs.getInstance(context).getBoolean("SettingLockWifiState", true);
				boolean isSettingLockAutoSyncOpened = SettingsPrefs.getInstance(context).getBoolean("SettingLockAutoSyncState", true);
				if (isSettingLockWifiOpened && !isWifiOpened) {
					BatteryUtils.setWifiEnabledExclusive(context, true);
				}
				if (isSettingLockAutoSyncOpened && !isLockWifiOpened) {
					BatteryUtils.setAutoSync(context, true);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
