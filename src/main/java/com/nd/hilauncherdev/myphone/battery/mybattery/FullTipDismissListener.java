/*
 * Dismisses the dialog, then finishes MyBatteryFullTipActivity, so the activity closes together
 * with its dialog.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.content.DialogInterface;

class FullTipDismissListener implements DialogInterface.OnClickListener {

	final MyBatteryFullTipActivity activity;

	FullTipDismissListener(MyBatteryFullTipActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		this.activity.finish();
	}
}
