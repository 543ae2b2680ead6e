/*
 * Handler owned by the progress dialog. Messages 1 and 4 update the progress views without and
 * with animation. Message 2 reports completion and message 3 reports failure to the dialog's
 * listener.
 */
package com.nd.hilauncherdev.myphone.appmanager;

import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler {
    final TaskProgressDialog dialog;

    ProgressHandler(TaskProgressDialog dialog) {
        this.dialog = dialog;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                dialog.updateProgress((String) msg.obj, msg.arg1, msg.arg2, false);
                break;
            case 4:
                dialog.updateProgress((String) msg.obj, msg.arg1, msg.arg2, true);
                break;
            case 3:
                // left by the back key
                dialog.callback.onFailure();
                break;
            case 2:
                dialog.callback.onComplete();
                break;
        }
    }
}
