/*
 * Confirm button of the big-file delete dialog. It shows the activity's progress dialog, then runs
 * DeleteFilesTask in the background.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.content.DialogInterface;

import com.nd.hilauncherdev.kitset.util.ThreadUtils;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    final DeleteButtonListener owner;

    ConfirmDeleteListener(DeleteButtonListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is shown before the task starts. BigFileHandler dismisses it when code 2
        // arrives.
        this.owner.activity.progressDialog.show();
        ThreadUtils.runInBackground(new DeleteFilesTask(this));
    }
}
