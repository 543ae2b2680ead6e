/*
 * Close-button handler that ends the backup selection screen, passing activity.selectedCount back
 * as the result code.
 */
package com.nd.hilauncherdev.myphone.backup;

import android.view.View;

/**
 * 取消备份按纽（屏幕按返回键）响应函数
 *
 */
class BackupDataCloseListener implements View.OnClickListener {

    final BackupDataActivity activity;

    BackupDataCloseListener(BackupDataActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(activity.selectedCount);
        activity.finish();
    }
}
