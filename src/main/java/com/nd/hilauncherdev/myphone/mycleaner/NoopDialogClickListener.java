/*
 * Dialog button handler that does nothing when clicked; it keeps a PhotoListDeleteClickListener
 * reference that onClick never reads.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.content.DialogInterface;

class NoopDialogClickListener implements DialogInterface.OnClickListener {
    final PhotoListDeleteClickListener listener;

    NoopDialogClickListener(PhotoListDeleteClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
