/*
 * Background work started by LoadingClickListener: clears stored app battery data, reloads
 * running-app usage and builds a new BatteryDetailAdapter. It then sends message 1 so the handler
 * attaches that adapter and swaps the progress view for the list.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import com.nd.hilauncherdev.myphone.battery.mybattery.db.BatteryUsageManager;
import com.nd.hilauncherdev.myphone.battery.storage.BatteryUseDbHelper;

class LoadDataRunnable implements Runnable
{
	final LoadingClickListener listener;
	
	LoadDataRunnable(LoadingClickListener listener)
	{
		this.listener=listener;
	}
	
	public void run()
	{
		BatteryUseDbHelper dbHelper = null;
		try {
			dbHelper = new BatteryUseDbHelper(this.listener.activity.context);
			dbHelper.clearAppBattery();
			this.listener.activity.batteryHistoryList = BatteryUsageManager
					.getInstance(this.listener.activity.context).getRunningAppUsage();
			this.listener.activity.dataLoader = new BatteryDetailAdapter(
					this.listener.activity.context,
					this.listener.activity.batteryHistoryList);
			// If any step throws, no message is sent and the progress view stays visible; the
			// helper is closed in both cases.
			this.listener.activity.uiHandler.sendEmptyMessage(1);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (dbHelper != null) {
				dbHelper.close();
			}
		}
		
	}
}
