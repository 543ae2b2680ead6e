/*
 * Stores true under the "is_not_message" key in SettingsPrefs when the dialog button is clicked;
 * nothing else changes.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery;

import android.content.DialogInterface;

import com.nd.hilauncherdev.myphone.battery.mybattery.db.SettingsPrefs;

class NotRemindDialogClickListener implements DialogInterface.OnClickListener {

	final MyBatteryActivity activity;

	NotRemindDialogClickListener(MyBatteryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		SettingsPrefs.getInstance(this.activity.context).putBoolean(
				"is_not_message", true);
	}
}
