/*
 * Dialog button handler that closes the dialog, sets the static BackupConfig.exitRequested flag,
 * and then finishes the activity.
 */
package com.nd.hilauncherdev.myphone.backup;

import android.content.DialogInterface;

import com.nd.hilauncherdev.myphone.backup.model.BackupConfig;

class ExitListener implements DialogInterface.OnClickListener{
    final BackupAppMainActivity activity;

    ExitListener(BackupAppMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        BackupConfig.exitRequested = true;
        activity.finish();
    }
}
