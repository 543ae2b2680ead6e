/*
 * Sends any dialog button click to the owner's dismiss, ignoring which button was pressed, so
 * closing goes through the owner rather than through dialog.dismiss().
 */
package com.nd.hilauncherdev.launcher;

import android.content.DialogInterface;

class DialogDismissClickListener implements DialogInterface.OnClickListener {

    final LauncherDialogOwner owner;

    DialogDismissClickListener(LauncherDialogOwner owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.dismiss();
    }
}
