/*
 * Dialog button handler that starts deletion through the activity; it does not read the button
 * index.
 */
package com.nd.hilauncherdev.myphone.backup;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final BackupAppMainActivity activity;

    DeleteConfirmListener(BackupAppMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startDelete();
    }

}
