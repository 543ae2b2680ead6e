/*
 * Dialog button handler for the app detail screen: any button launches the installed package of
 * the activity's current app item, then dismisses the dialog.
 */
package com.nd.hilauncherdev.appmarket;

import android.content.DialogInterface;

import com.nd.hilauncherdev.kitset.util.AppLauncherUtils;

class AppDetailDialogListener implements DialogInterface.OnClickListener {

	final AppMarketAppDetailActivity activity;

	AppDetailDialogListener(AppMarketAppDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		AppLauncherUtils.launchInstalledPackage(activity.context, activity.appItem.getPackageName());
		dialog.dismiss();
	}
}
