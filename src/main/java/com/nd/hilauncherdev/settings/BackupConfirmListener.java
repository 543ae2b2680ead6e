/*
 * Dialog button handler that runs a new BackupTask for its activity; each click makes a fresh
 * task, because an AsyncTask instance can execute only once.
 */
package com.nd.hilauncherdev.settings;

import android.content.DialogInterface;

class BackupConfirmListener implements DialogInterface.OnClickListener {
	
	final BackupResetSettingsActivity activity;
	BackupConfirmListener(BackupResetSettingsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int arg1) {
		new BackupTask(activity).execute();
	}
}
