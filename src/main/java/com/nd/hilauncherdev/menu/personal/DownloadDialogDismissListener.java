/*
 * Dialog button handler that dismisses the dialog it is attached to, whatever button index arrives
 * in which.
 */
package com.nd.hilauncherdev.menu.personal;

import android.content.DialogInterface;

class DownloadDialogDismissListener implements
		android.content.DialogInterface.OnClickListener {

	final AllDownloadManagerActivity activity;

	DownloadDialogDismissListener(AllDownloadManagerActivity allDownloadManagerActivity) {
		activity = allDownloadManagerActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
