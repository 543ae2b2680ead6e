/*
 * Dialog click handler that restarts the owner's single-package backup with the same package and
 * apk names it was built with.
 */
package com.nd.hilauncherdev.myphone.backup;

import android.content.DialogInterface;

/**
 * <p/>
 * 重新执行备份
 */
class BackupRetryListener implements DialogInterface.OnClickListener {

    final AppBackupHelper owner;
    private final String packageName;
    private final String apkName;


    BackupRetryListener(AppBackupHelper owner, String packageName, String apkName){
        this.owner = owner;
        this.packageName = packageName;
        this.apkName = apkName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.startBackup(packageName, apkName);
    }
}
