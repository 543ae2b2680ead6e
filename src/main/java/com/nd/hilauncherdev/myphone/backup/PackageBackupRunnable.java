/*
 * Copies one package's apk on a worker thread and posts a message to the owner's handler, with the
 * copy result code as what and apkName as obj. This is the message shape BackupResultHandler
 * reads.
 */
package com.nd.hilauncherdev.myphone.backup;

import android.os.Message;

import com.nd.hilauncherdev.myphone.backup.helper.ApkBackupHelper;

/**
 * 应用备份时执行功能的实体
 */
class PackageBackupRunnable implements Runnable {

    final AppBackupHelper owner;
    private final String packageName;
    private final String apkName;


    PackageBackupRunnable(AppBackupHelper owner, String packageName, String apkName){
        this.owner = owner;
        this.packageName = packageName;
        this.apkName = apkName;
    }

    @Override
    public void run() {
        Message msg = new Message();
        int result = ApkBackupHelper.copyApkToBackup(packageName, apkName);
        msg.what = result;
        msg.obj = apkName;
        owner.handler.sendMessage(msg);
    }
}
