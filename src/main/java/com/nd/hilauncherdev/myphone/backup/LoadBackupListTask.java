/*
 * Worker-thread body that rebuilds BackupAppMainActivity.backupApps from every APK name listed in
 * the backup directory, then sends message 0 to the activity's handler.
 */
package com.nd.hilauncherdev.myphone.backup;

import android.content.pm.PackageManager;

import com.nd.hilauncherdev.myphone.backup.model.BackupItem;
import com.nd.hilauncherdev.myphone.backup.helper.ApkBackupHelper;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.List;

class LoadBackupListTask implements Runnable {
    final BackupAppMainActivity activity;

    LoadBackupListTask(BackupAppMainActivity activity) {
        this.activity = activity;
    }

	@Override
	public void run() {
        try {
            // A short 100 ms pause before reading; an interrupt is only logged and the load
            // continues.
            Thread.sleep(100L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        activity.backupApps.clear();
        DecimalFormat localDecimalFormat =new DecimalFormat("#0.00M");
        SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        PackageManager pkgMgr = activity.getPackageManager();
        for (String packagName : (List<String>) ApkBackupHelper.listBackupApks()) {
            BackupItem backupInfo = activity.buildBackupInfo ( packagName, localDecimalFormat,
                    localSimpleDateFormat, pkgMgr);
            // Files that buildBackupInfo cannot read are skipped, so the list can hold fewer items
            // than there are files.
            if (backupInfo != null) {
                activity.backupApps.add(backupInfo);
            }
        }
        activity.handler.sendEmptyMessage(0);
	}

}
