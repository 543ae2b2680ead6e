/*
 * Dialog click handler that records statistics event 1020201, the same id the cancel listener
 * sends, and then passes packageName, apkName and sourcePath to owner.backupWithOverwriteCheck.
 */
package com.nd.hilauncherdev.myphone.backup;

import android.content.DialogInterface;

import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;

/**
 * <p/>
 * 启动备份
 */
class BackupStartConfirmListener implements DialogInterface.OnClickListener {

    final AppBackupHelper owner;
    private final String packageName;
    private final String apkName;
    private final String sourcePath;


    BackupStartConfirmListener(AppBackupHelper owner, String packageName, String apkName, String sourcePath){
        this.owner = owner;
        this.packageName = packageName;
        this.apkName = apkName;
        this.sourcePath = sourcePath;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        StatisticsReporter.onEventWithLabel(owner.context, 1020201, "");
        owner.backupWithOverwriteCheck(packageName, apkName, sourcePath);
    }
}
