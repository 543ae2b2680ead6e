package com.nd.hilauncherdev.launcher;

import android.content.DialogInterface;

/**
 * Cancelling the dialog (back key or outside touch) goes through the same dismiss path as the
 * dismiss button.
 */
class DialogCancelListener implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener {

    final LauncherDialogOwner owner;

    DialogCancelListener(LauncherDialogOwner owner) {
        this.owner = owner;
    }

    /**
     * As the cancel button of a launcher dialog that has no owner: the button only closes it.
     */
    DialogCancelListener(Launcher launcher) {
        this.owner = null;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        owner.dismiss();
    }

}
