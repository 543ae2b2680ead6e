/*
 * Dialog button handler that runs a new ResetTask for its activity on each click, because an
 * AsyncTask runs only once.
 */
package com.nd.hilauncherdev.settings;

import android.content.DialogInterface;

class ResetConfirmListener implements DialogInterface.OnClickListener {
	final BackupResetSettingsActivity activity;
	ResetConfirmListener(BackupResetSettingsActivity context) {
		activity = context;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int arg1) {
		new ResetTask(activity).execute();
	}
	
}
