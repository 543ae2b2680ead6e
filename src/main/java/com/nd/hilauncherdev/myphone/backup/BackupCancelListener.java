/*
 * When the backup dialog is cancelled, clears the owner's dialogShowing flag, records statistics
 * event 1020201 and, if BackupConfig.restartFlag is set, calls uninstallPackage for the stored
 * package.
 */
package com.nd.hilauncherdev.myphone.backup;

import android.content.DialogInterface;

import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.kitset.util.AppLauncherUtils;
import com.nd.hilauncherdev.myphone.backup.model.BackupConfig;

/**
 * <p/>
 * 对话框取消时的响应
 */
class BackupCancelListener implements DialogInterface.OnCancelListener {

    final AppBackupHelper owner;
    private final String packageName;


    BackupCancelListener(AppBackupHelper owner, String packageName){
        this.owner = owner;
        this.packageName = packageName;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        owner.dialogShowing = false;
        StatisticsReporter.onEventWithLabel(owner.context, 1020201, "");
        // restartFlag is a global read at cancel time, not when the listener is built.
        if(BackupConfig.restartFlag){
            AppLauncherUtils.uninstallPackage(owner.context, packageName);
        }
    }
}
