/*
 * Matches the activity's broadcasts by action and posts the matching runnable to uiHandler, so
 * view changes run on the handler's thread. For the filter and battery-changed actions, it first
 * stores BatteryService.isTrickle in isFirstLoad. The posted runnables compare that value with
 * isRegistered to decide on a tab switch.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.myphone.battery.mybattery.service.BatteryService;

/**
 * 关于广播处理
 *
 */
class MyBatteryBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		// Any action other than the five checked here is ignored.
		if (intent.getAction().equals("com.mybattery.SD_DATA_CHANGE")) {
			activity.uiHandler.post(new SdDataChangeRunnable(this));
		} else if (intent.getAction().equals("com.mybattery.TIME_SWITCH_DATA_CHANGE")) {
			activity.uiHandler.post(new TimeSwitchDataChangeRunnable(this));
		} else if (intent.getAction().equals("Filter_Battery_Change")) {
			// isFirstLoad is written before posting, so the runnable reads the state current at
			// receipt.
			activity.isFirstLoad = BatteryService.isTrickle(context);
			activity.uiHandler
					.post(new FilterBatteryChangeRunnable(this));
		} else if (intent.getAction().equals("com.nd.hilauncherdev.myphone.battery.patternChangeBroadcast")) {
			activity.uiHandler.post(new PatternChangeRunnable(this, intent));
		} else if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) { // 电池状态改变
			activity.isFirstLoad = BatteryService.isTrickle(context);
			activity.uiHandler.post(new BatteryChangedRunnable(this,
					intent));
		}
	}

	final MyBatteryActivity activity;

	MyBatteryBroadcastReceiver(MyBatteryActivity activity) {
		this.activity = activity;
	}
}
