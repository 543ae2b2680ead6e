/*
 * Reloads the manage data through loadManageData when a time-switch data change broadcast arrives.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

class TimeSwitchDataChangeRunnable implements Runnable
{
	final MyBatteryBroadcastReceiver receiver;
	
	TimeSwitchDataChangeRunnable(MyBatteryBroadcastReceiver receiver)
	{
		this.receiver=receiver;
	}
	
	public void run()
	{
		receiver.activity.loadManageData();
	}
}
