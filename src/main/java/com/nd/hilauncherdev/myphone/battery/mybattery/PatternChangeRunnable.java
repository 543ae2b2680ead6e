/*
 * Passes a pattern-change broadcast's intent to both layouts' onBatteryChanged on the handler's
 * thread. Unlike the battery runnables, it never touches the tabs or isRegistered.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.content.Intent;

class PatternChangeRunnable implements Runnable
{
	final MyBatteryBroadcastReceiver receiver;
	private final Intent intent;
	
	PatternChangeRunnable(MyBatteryBroadcastReceiver receiver, Intent intent)
	{
		this.receiver=receiver;
		this.intent = intent;
	}
	
	public void run()
	{
		if (receiver.activity.manageLayout != null && receiver.activity.portectLayout != null) {
			receiver.activity.manageLayout.onBatteryChanged(this.intent);
			receiver.activity.portectLayout.onBatteryChanged(this.intent);
		}
	}
}
