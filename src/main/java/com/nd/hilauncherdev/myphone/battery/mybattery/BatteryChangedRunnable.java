/*
 * Runs the battery-changed broadcast's work on the handler's thread: passes the intent to both
 * layouts, then switches tabs when the trickle state changed.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.content.Intent;

class BatteryChangedRunnable implements Runnable
{
	final MyBatteryBroadcastReceiver receiver;
	private final Intent intent;
	
	BatteryChangedRunnable(MyBatteryBroadcastReceiver receiver, Intent intent)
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
		// isRegistered holds the last isFirstLoad value acted on, so a tab is selected only on a
		// change: false selects tab 0 and true selects tab 1.
		if (receiver.activity.frameView != null && receiver.activity.isRegistered != receiver.activity.isFirstLoad) {
			receiver.activity.frameView
					.selectTab(!receiver.activity.isFirstLoad ? 0
							: 1);
		}
		// The state is recorded even when frameView is null, so no tab switch is retried for the
		// same value.
		receiver.activity.isRegistered = receiver.activity.isFirstLoad;
	}
}
