/*
 * Confirm-button handler that dismisses the dialog, clears the owner's dialogShowing flag and,
 * when BackupConfig.restartFlag is set, calls uninstallPackage for the stored package. Unlike the
 * cancel listener it records no statistics event.
 */
package com.nd.hilauncherdev.myphone.backup;

import android.content.DialogInterface;

import com.nd.hilauncherdev.kitset.util.AppLauncherUtils;
import com.nd.hilauncherdev.myphone.backup.model.BackupConfig;

/**
 * <p/>
 * 关闭对话框后按 BackupConfig.restartFlag 决定是否卸载该应用
 */
class BackupConfirmListener implements DialogInterface.OnClickListener {

    final AppBackupHelper owner;
    private final String packageName;

    BackupConfirmListener(AppBackupHelper owner, String packageName){
        this.owner = owner;
        this.packageName = packageName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.dialogShowing = false;
        if(BackupConfig.restartFlag){
            AppLauncherUtils.uninstallPackage(owner.context, packageName);
        }
    }
}
