/*
 * Closes the owning MyBatteryActivity when the bound view is clicked.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.view.View;

class FinishClickListener implements View.OnClickListener
{
	
	
	FinishClickListener(MyBatteryActivity activity)
	{
		this.activity = activity;
	}
	
	final MyBatteryActivity activity;
	
	public void onClick(View v)
	{
		activity.finish();
	}
}
