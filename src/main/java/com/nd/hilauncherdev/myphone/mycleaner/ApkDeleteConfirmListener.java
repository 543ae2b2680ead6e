/*
 * On confirmation, shows the progress dialog and starts ApkDeleteTask through
 * ThreadUtils.runInBackground.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.content.DialogInterface;

import com.nd.hilauncherdev.kitset.util.ThreadUtils;

class ApkDeleteConfirmListener implements DialogInterface.OnClickListener {
    final ApkDeleteClickListener listener;

    ApkDeleteConfirmListener(ApkDeleteClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is shown first, and ApkCleanHandler dismisses it when the task posts message
        // 2.
        this.listener.activity.progressDialog.show();
        ThreadUtils.runInBackground(new ApkDeleteTask(this));
    }
}
