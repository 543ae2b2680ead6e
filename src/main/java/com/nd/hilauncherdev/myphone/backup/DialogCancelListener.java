/*
 * Turns a dialog button click into dialog.cancel(), so the dialog's OnCancelListener runs as
 * though the user had cancelled.
 */
package com.nd.hilauncherdev.myphone.backup;

import android.content.DialogInterface;

/**
 * <p/>
 * Cancel回调事件
 */
class DialogCancelListener implements DialogInterface.OnClickListener {

    final AppBackupHelper owner;


    DialogCancelListener(AppBackupHelper owner){
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
