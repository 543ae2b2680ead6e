/*
 * Dialog button handler that closes the dialog it was clicked in and does nothing else.
 */
package com.nd.hilauncherdev.myphone.backup;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener{
    final BackupAppMainActivity activity;

    DismissDialogListener(BackupAppMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
