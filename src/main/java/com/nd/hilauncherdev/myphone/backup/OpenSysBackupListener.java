/*
 * Opens the system data backup screen through ApkBackupHelper.launchRestoreActivity, using a fixed
 * package and activity class name, with false and an empty string as the remaining arguments.
 */
package com.nd.hilauncherdev.myphone.backup;

import android.view.View;

import com.nd.hilauncherdev.myphone.backup.helper.ApkBackupHelper;

/**
 * 打开系统数据备份界面
 *
 */
class OpenSysBackupListener implements View.OnClickListener  {

    final MyBackupActivity activity;

    OpenSysBackupListener(MyBackupActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ApkBackupHelper.launchRestoreActivity(activity, "com.nd.sysdata.backup", "com.nd.android.backup.sysdata.SysBackupMainActivity", false, "");
    }
}
