/*
 * Sends any button click on a launcher dialog to the owner's confirm step, ignoring both the
 * dialog and which button was pressed.
 */
package com.nd.hilauncherdev.launcher;

import android.content.DialogInterface;

class DialogConfirmClickListener implements DialogInterface.OnClickListener {

    final LauncherDialogOwner owner;

    DialogConfirmClickListener(LauncherDialogOwner owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.confirm();
    }

}
