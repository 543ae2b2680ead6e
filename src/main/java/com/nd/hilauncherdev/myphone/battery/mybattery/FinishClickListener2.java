/*
 * Closes the owning MyBatteryAvailableTimeActivity when the bound view is clicked.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.view.View;

class FinishClickListener2 implements View.OnClickListener
{
	
	
	FinishClickListener2(MyBatteryAvailableTimeActivity activity)
	{
		this.activity = activity;
	}
	
	final MyBatteryAvailableTimeActivity activity;
	
	public void onClick(View v)
	{
		activity.finish();
	}
}
