/*
 * Leave button of the running-backup dialog: dismisses it, sets BackupConfig.exitRequested and
 * closes BackupAppMainActivity; the registered task itself is left running.
 */
package com.nd.hilauncherdev.myphone.backup;

import android.content.DialogInterface;

import com.nd.hilauncherdev.myphone.backup.model.BackupConfig;

class ExitDialogListener implements DialogInterface.OnClickListener {
    final BackupAppMainActivity activity;

    ExitDialogListener(BackupAppMainActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		BackupConfig.exitRequested = true;
		activity.finish();
	}

}
