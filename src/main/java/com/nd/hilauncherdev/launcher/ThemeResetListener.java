/*
 * Button handler for the theme follow-up dialog that, like SettingsResetListener, deletes the
 * launcher database through ResetUtil and then restarts the app through AboutUtils. The dialog and
 * the button index are ignored.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Context;
import android.content.DialogInterface;

import com.nd.hilauncherdev.kitset.util.AboutUtils;
import com.nd.hilauncherdev.settings.assit.ResetUtil;

class ThemeResetListener implements DialogInterface.OnClickListener {
	final FirstConfirmListener parentListener;
	private final Context context;

	ThemeResetListener(FirstConfirmListener parentListener,
			Context context) {
		this.parentListener = parentListener;
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		ResetUtil.deleteLauncherDb(context);
		AboutUtils.restartApp(context);
	}
}
