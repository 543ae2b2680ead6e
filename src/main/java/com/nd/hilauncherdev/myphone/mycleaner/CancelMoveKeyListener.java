/*
 * Handles the Back key while the photo-move dialog is showing. On a key-down Back, with finished
 * set by PhotoMoveWorker, it sets moving so the worker loop stops before the next file, and it
 * shows a cancel message.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.util.StorageUtil;

class CancelMoveKeyListener implements DialogInterface.OnKeyListener {

    final PhotoMoveActivity owner;

    CancelMoveKeyListener(PhotoMoveActivity activity) {
        owner = activity;
    }

    public boolean onKey(DialogInterface dialog, int keyCode,
            KeyEvent event) {
        boolean handled;
        // Cancel only counts while finished is true.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && owner.moveDialog.isShowing()
                && owner.finished) {
            owner.moving = true;
            StorageUtil.showMessage(owner.context, R.string.mycleaner_photo_moving_cancel_hit);
            // Returning true consumes the key, so the dialog's own Back handling does not run. Any
            // other key returns false and passes through.
            handled = true;
        } else {
            handled = false;
        }
        return handled;
    }
}
