/*
 * Opens the app backup screen by starting BackupAppMainActivity from the My Backup activity.
 */
package com.nd.hilauncherdev.myphone.backup;

import android.content.Intent;
import android.view.View;

/**
 * 打开应用备份界面
 *
 */
class OpenAppBackupListener implements View.OnClickListener  {

    final MyBackupActivity activity;

    OpenAppBackupListener(MyBackupActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, BackupAppMainActivity.class));
    }
}
