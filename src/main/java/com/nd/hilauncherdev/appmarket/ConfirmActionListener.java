/*
 * Dialog button handler that launches the installed package of the app item captured at
 * construction, using the captured context, then dismisses the dialog whatever button was pressed.
 */
package com.nd.hilauncherdev.appmarket;

import android.content.Context;
import android.content.DialogInterface;

import com.nd.hilauncherdev.kitset.util.AppLauncherUtils;

class ConfirmActionListener implements DialogInterface.OnClickListener {

	private final Context context;

	private final AppMarketItem appInfo;

	ConfirmActionListener(Context context, AppMarketItem appInfo) {
		this.context = context;
		this.appInfo = appInfo;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		AppLauncherUtils.launchInstalledPackage(context, appInfo.getPackageName());
		dialog.dismiss();
	}

}
