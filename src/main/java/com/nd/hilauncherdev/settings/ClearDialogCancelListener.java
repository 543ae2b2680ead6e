/*
 * Dialog button handler that dismisses the activity's dialog field instead of the DialogInterface
 * it receives.
 */
package com.nd.hilauncherdev.settings;

import android.content.DialogInterface;

class ClearDialogCancelListener implements DialogInterface.OnClickListener {
	final BackupResetSettingsActivity activity;
	ClearDialogCancelListener(BackupResetSettingsActivity context) {
		activity = context;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int arg1) {
		activity.dialog.dismiss();
	}
	
}
