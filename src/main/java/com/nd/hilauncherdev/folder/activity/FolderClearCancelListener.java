/*
 * On click it only dismisses the dialog it was attached to, whichever button fired; no other state
 * changes here.
 */
package com.nd.hilauncherdev.folder.activity;

import android.content.DialogInterface;

/**
 * Cancels clearing the folder password: only closes the dialog, the folder keeps its lock.
 */
class FolderClearCancelListener implements DialogInterface.OnClickListener {

    private final FolderEncriptTypeChooseActivity activity;

    FolderClearCancelListener(FolderEncriptTypeChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
