package com.nd.hilauncherdev.launcher;

import android.content.DialogInterface;

/**
 * Cancelling the dialog (back key or outside touch) goes through the same dismiss path as the
 * dismiss button.
 */
class DialogCancelListener implements DialogInterface.OnCancelListener {

    final LauncherDialogOwner owner;

    DialogCancelListener(LauncherDialogOwner owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        owner.dismiss();
    }

}
