/*
 * Handles each battery-changed broadcast for BatteryService. It works out the charging flag and
 * stores level and charging details in SettingsPrefs. It then has the service update the
 * time-to-full estimate, switches to a low-battery power mode and back, and finally logs the
 * charge or discharge record. It writes the static BatteryService.charging field, which
 * BatteryStateBinder reports, and updateBatteryState reads that field right after it is set.
 * Exceptions are caught and printed so one bad broadcast does not stop later ones.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.BatteryManager;
import android.util.Log;

import com.nd.hilauncherdev.myphone.battery.mybattery.db.PatternManager;
import com.nd.hilauncherdev.myphone.battery.mybattery.db.AppPrefs;
import com.nd.hilauncherdev.myphone.battery.mybattery.db.SettingsPrefs;
import com.nd.hilauncherdev.myphone.battery.storage.BatteryUtils;
import com.nd.hilauncherdev.myphone.battery.storage.ModeDbHelper;

/**
 * 接收电池变化广播
 */
class BatteryChangeReceiver extends BroadcastReceiver {
	/**
	 * Gives access to the service's appContext, tipDialog and its update and logging methods.
	 */
	final BatteryService service;

	BatteryChangeReceiver(final BatteryService srv) {
		this.service = srv;
	}

	@Override
	public void onReceive(final Context context, final Intent intent) {
		try {
			long xtime = System.currentTimeMillis();
			int level = BatteryUtils.getLevelPercent(intent);
			boolean isCharging = BatteryUtils.isCharging(intent);
			int chargingType = BatteryUtils.getPlugType(intent);

			// When the status does not report charging, being plugged into AC or USB still counts
			// as charging. Any other plug value counts as not charging.
			int tricklestatus = intent.getIntExtra("plugged", -1);

			if (!isCharging) {
				if (tricklestatus != BatteryManager.BATTERY_PLUGGED_AC
						&& tricklestatus != BatteryManager.BATTERY_PLUGGED_USB) {
					// 说明没充电
					BatteryService.charging = false;
				} else {
					// 说明接入了电源
					BatteryService.charging = true;
				}
			} else {
				// 此处说明是进入还在充电的状态
				BatteryService.charging = true;
				// Closes the service's tip dialog as soon as charging is reported.
				if(service.tipDialog != null && service.tipDialog.isShowing()){
					service.tipDialog.dismiss();
				}
			}

			SettingsPrefs.getInstance(service.appContext).putBoolean("is_trikle", BatteryService.charging);
			SettingsPrefs.getInstance(service.appContext).putInt("current_capacity", level);
			SettingsPrefs.getInstance(service.appContext).putBoolean("charging_status", isCharging);
			SettingsPrefs.getInstance(service.appContext).putInt("charging_type", chargingType);
			service.updateBatteryState(context, level,BatteryService.charging, intent);

			// 低电量提醒
			AppPrefs.getInstance(service.appContext).getSharedPreferences().getBoolean("SettingLowhit", true);
			int lowBatteryNotifyValue = AppPrefs.getInstance(service.appContext).getInt("SettingLowhitValue", 30);
			// The low-battery notify flag is cleared only once the level rises more than 2 above
			// the threshold. For example, with a threshold of 30, it clears at 33 or higher.
			if(level>lowBatteryNotifyValue+2){
				SettingsPrefs.getInstance(context).putBoolean("isLowBatteryNotifyAction", false);
			}
			SettingsPrefs.getInstance(context).getBoolean("isLowBatteryNotifyAction", false);

			//低电耗模式
			boolean lowSwitch = AppPrefs.getInstance(service.appContext).getBoolean("LowhitSwitch", false);
			if(lowSwitch){
				int lowValue = AppPrefs.getInstance(service.appContext).getInt("LowhitSwitchValue", 30);
				int mode = AppPrefs.getInstance(service.appContext).getInt("lowhitSwitchMode", 1);
				if(!isCharging){
					// The low-power mode is applied once, when the level falls to or below
					// LowhitSwitchValue while not charging. isLowBatteryChangeModeAction stops
					// later broadcasts from repeating it.
					if(lowValue>=level){
						boolean isLowhitSwitchModeAction = SettingsPrefs.getInstance(context).getBoolean("isLowBatteryChangeModeAction", false);
						if(!isCharging && !isLowhitSwitchModeAction){
							// If no used-mode row is found or the query fails, mode 3 is saved as
							// the mode to restore.
							int modeBefore = 3;
							Cursor c = null;
								try{
									ModeDbHelper manager = new ModeDbHelper(context);
									c = manager.queryUsedModes();
									if(c!=null && c.moveToFirst()){
										modeBefore = c.getInt(c.getColumnIndex("patternid"));
									}
								}catch(Exception e){
									e.printStackTrace();
								}finally{
									if(c!=null){
										try{
											c.close();
										}catch(Exception e){
											e.printStackTrace();
										}
									}
								}
							SettingsPrefs.getInstance(service.appContext).putInt("lowhitSwitchModeBefore", modeBefore);
							SettingsPrefs.getInstance(context).putBoolean("isLowBatteryChangeModeAction", true);
							PatternManager.getInstance(context).applyPattern(mode);
						}
					}
				}else{
					// Restoring happens only while charging and above the threshold. The saved
					// prior mode is reapplied, then reset to -1 so it is restored only once.
					if(lowValue<level){
						SettingsPrefs.getInstance(context).putBoolean("isLowBatteryChangeModeAction", false);
						int modeBefore = SettingsPrefs.getInstance(service.appContext).getInt("lowhitSwitchModeBefore", -1);
						if(modeBefore!=-1){
							SettingsPrefs.getInstance(service.appContext).putInt("lowhitSwitchModeBefore", -1);
							PatternManager.getInstance(context).applyPattern(modeBefore);
						}
					}
				}
			}

			// Runs after the state updates so the record uses the same level and charging type.
			service.logBatteryRecord(context, intent, level, isCharging, chargingType);

			xtime = System.currentTimeMillis() - xtime;
			// Logs the handling time in milliseconds for this broadcast.
			Log.e("BatteryService", intent.getAction() + "-USE:" + xtime);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

   
}
