/*
 * Runnable that, for a DeleteWorkerThread, cancels the video edit box, reloads video data and then
 * passes the dialog and unusedCounter to onDeleteProgress on the activity reached through
 * parent.listener.factory.
 */
package com.nd.hilauncherdev.myphone.myfile;

import android.content.DialogInterface;

class ParentDismissTask implements Runnable {
    final DeleteWorkerThread parent;
    private final DialogInterface dialog;

    ParentDismissTask(DeleteWorkerThread thread, DialogInterface dialog) {
        parent = thread;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        parent.listener.factory.activity.onEditBoxCancel(parent.listener.factory.activity.videoEditBoxLayout);
        parent.listener.factory.activity.loadVideoData();
        parent.listener.factory.activity.onDeleteProgress(dialog, parent.listener.factory.activity.unusedCounter);
    }
}
