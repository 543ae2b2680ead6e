/*
 * Handles the Filter_Battery_Change broadcast on the handler's thread. It works like the
 * battery-changed runnable but passes no intent to the layouts, then selects tab 0 or 1 only when
 * isFirstLoad differs from isRegistered.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

class FilterBatteryChangeRunnable implements Runnable
{
	final MyBatteryBroadcastReceiver receiver;
	
	FilterBatteryChangeRunnable(MyBatteryBroadcastReceiver receiver)
	{
		this.receiver=receiver;
	}
	
	public void run()
	{
		if (receiver.activity.manageLayout != null && receiver.activity.portectLayout != null) {
			// This broadcast carries no battery intent, so both layouts receive null.
			receiver.activity.manageLayout.onBatteryChanged(null);
			receiver.activity.portectLayout.onBatteryChanged(null);
		}
		if (receiver.activity.frameView != null && receiver.activity.isRegistered != receiver.activity.isFirstLoad) {
			receiver.activity.frameView
					.selectTab(!receiver.activity.isFirstLoad ? 0
							: 1);
		}
		receiver.activity.isRegistered = receiver.activity.isFirstLoad;
	}
}
