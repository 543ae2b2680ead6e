/*
 * Turns two broadcasts into handler messages for NetFlowSettingActivity. "com.nettra.auto.FINISH",
 * sent by MealInputListener, becomes message 1, and flowCloseAction becomes message 2;
 * SettingHandler then updates the views.
 */
package com.nd.hilauncherdev.myphone.nettraffic.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SettingReceiver extends BroadcastReceiver {

	SettingReceiver(NetFlowSettingActivity settingActivity) {
		activity = settingActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("com.nettra.auto.FINISH")) {
			activity.handler.sendEmptyMessage(1);
		}
		if (intent.getAction().equals(NetFlowSettingActivity.flowCloseAction)) {
			activity.handler.sendEmptyMessage(2);
		}
	}

	final NetFlowSettingActivity activity;
}
