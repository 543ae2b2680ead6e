/*
 * Closes the My Backup screen by finishing its activity when the bound view is clicked.
 */
package com.nd.hilauncherdev.myphone.backup;

import android.view.View;

/**
 * 我的备份的处理器
 *
 */
class MyBackupCloseListener implements View.OnClickListener {

    final MyBackupActivity activity;

    MyBackupCloseListener(MyBackupActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
