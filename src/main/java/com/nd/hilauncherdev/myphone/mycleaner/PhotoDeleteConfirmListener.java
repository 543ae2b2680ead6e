/*
 * Confirm-button handler that starts moving the first tab's checked items, passing firstAdapter's
 * own checkedItems list to startMove.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.content.DialogInterface;

class PhotoDeleteConfirmListener implements DialogInterface.OnClickListener {

    final PhotoDeleteClickListener owner;

    PhotoDeleteConfirmListener(PhotoDeleteClickListener listener) {
        owner = listener;
    }

    public void onClick(DialogInterface dialog, int which) {
        owner.owner.startMove(owner.owner.firstAdapter.checkedItems);
    }
}
