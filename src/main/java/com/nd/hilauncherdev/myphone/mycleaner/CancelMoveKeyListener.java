package com.nd.hilauncherdev.myphone.mycleaner;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.util.StorageUtil;

/**
 * Back key on the move dialog requests cancellation.
 */
class CancelMoveKeyListener implements DialogInterface.OnKeyListener {

    final PhotoMoveActivity owner;

    CancelMoveKeyListener(PhotoMoveActivity photomoveactivity) {
        owner = photomoveactivity;
    }

    public boolean onKey(DialogInterface dialoginterface, int i,
            KeyEvent keyevent) {
        boolean flag;
        // Cancel only counts while finished is true.
        if (keyevent.getAction() == KeyEvent.ACTION_DOWN && i == KeyEvent.KEYCODE_BACK && owner.moveDialog.isShowing()
                && owner.finished) {
            owner.moving = true;
            StorageUtil.showMessage(owner.context, R.string.mycleaner_photo_moving_cancel_hit);
            flag = true;
        } else {
            flag = false;
        }
        return flag;
    }
}
