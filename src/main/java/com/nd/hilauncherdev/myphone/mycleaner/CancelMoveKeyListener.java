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
        // Action 0 is key down and key 4 is back; cancel only counts while finished is true.
        if (keyevent.getAction() == 0 && i == 4 && owner.moveDialog.isShowing()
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
