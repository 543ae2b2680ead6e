/*
 * Runs when AppListLoader posts its message, ignoring the message content. It wraps
 * activity.backupItems in a new adapter, attaches it to the list view, hides the loading view and
 * then sets up the buttons.
 */
package com.nd.hilauncherdev.myphone.backup;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 应用备份程序的处理器
 */
class BackupDataLoadHandler extends Handler {

    final BackupDataActivity activity;

    BackupDataLoadHandler(BackupDataActivity activity){
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.adapter = new BackupDataAdapter(activity.backupItems, activity);
        activity.selectListView.setAdapter(activity.adapter);
        activity.loadingView.setVisibility(View.GONE);
        // Comes after activity.adapter is set, because the button listeners in this package read
        // activity.adapter.
        activity.initButtons();
    }
}
