/*
 * Reloads the info data through the activity's loadInfoData on the handler's thread.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

class SdDataChangeRunnable implements Runnable
{
	final MyBatteryBroadcastReceiver receiver;
	
	SdDataChangeRunnable(MyBatteryBroadcastReceiver receiver)
	{
		this.receiver=receiver;
	}
	
	public void run()
	{
		receiver.activity.loadInfoData();
	}
}
