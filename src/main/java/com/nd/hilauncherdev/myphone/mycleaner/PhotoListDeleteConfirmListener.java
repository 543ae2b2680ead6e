/*
 * Confirm-button handler that starts moving the second tab's checked items, passing
 * secondAdapter's own checkedItems list to startMove.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.content.DialogInterface;

class PhotoListDeleteConfirmListener implements DialogInterface.OnClickListener {

    final PhotoListDeleteClickListener owner;

    PhotoListDeleteConfirmListener(
            PhotoListDeleteClickListener listener) {
        owner = listener;
    }

    public void onClick(DialogInterface dialog, int which) {
        owner.owner.startMove(owner.owner.secondAdapter.checkedItems);
    }
}
