package com.nd.hilauncherdev.myphone.mycleaner;

import android.content.DialogInterface;

/**
 * Starts moving the first tab's checked items.
 */
class PhotoDeleteConfirmListener implements DialogInterface.OnClickListener {

    final PhotoDeleteClickListener owner;

    PhotoDeleteConfirmListener(PhotoDeleteClickListener photodeleteclicklistener) {
        owner = photodeleteclicklistener;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        owner.owner.startMove(owner.owner.firstAdapter.checkedItems);
    }
}
