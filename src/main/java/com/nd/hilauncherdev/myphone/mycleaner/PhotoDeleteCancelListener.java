package com.nd.hilauncherdev.myphone.mycleaner;

import android.content.DialogInterface;

/**
 * Cancel does nothing; the dialog closes.
 */
class PhotoDeleteCancelListener implements DialogInterface.OnClickListener {

    final PhotoDeleteClickListener owner;

    PhotoDeleteCancelListener(PhotoDeleteClickListener photodeleteclicklistener) {
        owner = photodeleteclicklistener;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
    }
}
