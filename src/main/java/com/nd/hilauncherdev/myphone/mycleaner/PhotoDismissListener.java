/*
 * Starts the photo move once the dialog is dismissed, calling the activity's onMoveStart however
 * the dialog was closed.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.content.DialogInterface;

class PhotoDismissListener implements DialogInterface.OnDismissListener {
    final PhotoMoveActivity activity;

    PhotoDismissListener(PhotoMoveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.onMoveStart();
    }
}
