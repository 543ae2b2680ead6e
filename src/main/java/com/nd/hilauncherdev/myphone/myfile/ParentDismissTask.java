package com.nd.hilauncherdev.myphone.myfile;

import android.content.DialogInterface;

/**
 * Runs after a video delete finishes. It closes the video edit box and reloads the video data
 * before reporting progress.
 */
class ParentDismissTask implements Runnable {
    final DeleteWorkerThread parent;
    private final DialogInterface dialog;

    ParentDismissTask(DeleteWorkerThread deleteworkerthread, DialogInterface dialog) {
        parent = deleteworkerthread;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        parent.listener.owner.activity.onEditBoxCancel(parent.listener.owner.activity.videoEditBoxLayout);
        parent.listener.owner.activity.loadVideoData();
        parent.listener.owner.activity.onDeleteProgress(dialog, parent.listener.owner.activity.unusedCounter);
    }
}
