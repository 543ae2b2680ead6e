/*
 * Dialog button handler with an empty body; the dialog's own dismissal on a button click is the
 * only effect.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.content.DialogInterface;

class EmptyDialogClickListener implements DialogInterface.OnClickListener
{
	
	
	EmptyDialogClickListener(MyBatteryActivity activity)
	{
		this.activity = activity;
	}
	
	final MyBatteryActivity activity;
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}
}
