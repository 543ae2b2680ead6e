/*
 * Cancel button of the big-file delete dialog. onClick does nothing, so choosing it starts no
 * deletion and leaves the checked items unchanged.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.content.DialogInterface;

class CancelDeleteListener implements DialogInterface.OnClickListener {
    final DeleteButtonListener owner;

    CancelDeleteListener(DeleteButtonListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
