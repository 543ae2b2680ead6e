/*
 * Closes the detail dialog that SettingItemClickListener builds for row 3, whichever button is
 * pressed.
 */
package com.nd.hilauncherdev.menu.personal;

import android.content.DialogInterface;

class SettingDialogDismissListener implements
		android.content.DialogInterface.OnClickListener {

	final SettingItemClickListener owner;

	SettingDialogDismissListener(SettingItemClickListener settingItemClickListener) {
		owner = settingItemClickListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
