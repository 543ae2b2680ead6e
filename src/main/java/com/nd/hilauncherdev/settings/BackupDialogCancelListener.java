/*
 * Dialog button handler that dismisses the activity's dialog field, not the DialogInterface passed
 * in, so it acts on whatever that field holds at click time.
 */
package com.nd.hilauncherdev.settings;

import android.content.DialogInterface;

class BackupDialogCancelListener implements DialogInterface.OnClickListener {
	
	final BackupResetSettingsActivity activity;
	BackupDialogCancelListener(BackupResetSettingsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int arg1) {
		activity.dialog.dismiss();
	}
}
