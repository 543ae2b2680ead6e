/*
 * Cancel handler for the delete confirmation that does nothing, so choosing cancel deletes no
 * files and leaves the selection unchanged.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.content.DialogInterface;

class ApkDeleteCancelListener implements DialogInterface.OnClickListener {
    final ApkDeleteClickListener listener;

    ApkDeleteCancelListener(ApkDeleteClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
