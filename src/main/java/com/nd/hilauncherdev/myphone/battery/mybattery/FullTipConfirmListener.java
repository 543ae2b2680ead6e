/*
 * On confirm, dismisses the dialog and opens CommunicatePreferenceActivity from the activity's
 * context. It then finishes MyBatteryFullTipActivity so that it does not stay behind the settings
 * screen.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.content.DialogInterface;
import android.content.Intent;

import com.nd.hilauncherdev.settings.CommunicatePreferenceActivity;

class FullTipConfirmListener implements DialogInterface.OnClickListener
{
	
	
	FullTipConfirmListener(MyBatteryFullTipActivity activity)
	{
		this.activity = activity;
	}
	
	final MyBatteryFullTipActivity activity;
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		dialog.dismiss();

		Intent intent = new Intent();
		intent.setClass(activity.context,
				CommunicatePreferenceActivity.class);
		activity.context.startActivity(intent);

		activity.finish();
	}
}
