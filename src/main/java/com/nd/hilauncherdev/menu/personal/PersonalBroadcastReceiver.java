/*
 * Turns personal center broadcasts into activity state changes. A shop login broadcast sets the
 * two static refresh flags directly. The two coin change broadcasts and the forward broadcast
 * become handler messages 1, 2 and 3, which PersonalCenterHandler applies to the labels and to the
 * login flow.
 */
package com.nd.hilauncherdev.menu.personal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

class PersonalBroadcastReceiver extends BroadcastReceiver {

	final PersonalCenterActivity activity;

	PersonalBroadcastReceiver(PersonalCenterActivity personalCenterActivity) {
		super();
		activity = personalCenterActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("nd.pandahome.shop.login.receiver")) {
			PersonalCenterActivity.needRefresh = true;
			PersonalCenterActivity.needRefreshOnResume = true;
		} else if (intent.getAction().equals("com.nd.lucky.MAOZHUA_CHANGE")) {
			// The coin extra is read with getInt, so a missing key gives 0 and the count stays the
			// same.
			int coins = intent.getExtras().getInt("coin");
			Message message = new Message();
			message.what = 1;
			message.arg1 = coins;
			activity.handler.sendMessage(message);
		} else if (intent.getAction().equals("com.nd.lucky.JIJIN_CHANGE")) {
			int coins = intent.getExtras().getInt("coin");
			Message message = new Message();
			message.what = 2;
			message.arg1 = coins;
			activity.handler.sendMessage(message);
		} else if (intent.getAction().equals("com.nd.lucky.FORWARD_LUCKY")) {
			activity.handler.sendEmptyMessage(3);
		}
	}
}
