package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.content.DialogInterface;

/**
 * Dismisses the dialog and closes the tip activity.
 */
class FullTipDismissListener implements DialogInterface.OnClickListener {

	final MyBatteryFullTipActivity activity;

	FullTipDismissListener(MyBatteryFullTipActivity paramMyBatteryFullTipActivity) {
		this.activity = paramMyBatteryFullTipActivity;
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		paramDialogInterface.dismiss();
		this.activity.finish();
	}
}
