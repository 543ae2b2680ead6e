/*
 * Dialog button handler that deletes the launcher database through ResetUtil, then restarts the
 * app through AboutUtils; which dialog or button index fired is ignored.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Context;
import android.content.DialogInterface;

import com.nd.hilauncherdev.kitset.util.AboutUtils;
import com.nd.hilauncherdev.settings.assit.ResetUtil;

class SettingsResetListener implements DialogInterface.OnClickListener {

	private final Context context;

	SettingsResetListener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		ResetUtil.deleteLauncherDb(context);
		AboutUtils.restartApp(context);
	}
}
