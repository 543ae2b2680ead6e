/*
 * Applies list updates on the thread that owns this handler: message 0 marks the activity as
 * editing, shows the list with its adapter, hides the progress view and calls setEditMode with
 * whether backupApps is empty.
 */
package com.nd.hilauncherdev.myphone.backup;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class BackupHandler extends Handler {
    final BackupAppMainActivity activity;

    BackupHandler(BackupAppMainActivity a) {
        activity = a;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.editing = true;
                activity.appList.setVisibility(View.VISIBLE);
                activity.appList.setAdapter(activity.appAdapter);
                activity.progressView.setVisibility(View.GONE);
                activity.setEditMode(activity.backupApps.size() == 0);
                break;
        }
        // This check runs after the switch for every message, including codes with no case, so any
        // message closes an open progress dialog.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }
}
