/*
 * Cancel button of the photo-move confirm dialog; its click handler does nothing itself.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.content.DialogInterface;

class PhotoDeleteCancelListener implements DialogInterface.OnClickListener {

    final PhotoDeleteClickListener owner;

    PhotoDeleteCancelListener(PhotoDeleteClickListener listener) {
        owner = listener;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
