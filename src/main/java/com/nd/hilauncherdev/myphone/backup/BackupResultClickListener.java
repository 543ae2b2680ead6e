/*
 * Dismisses the backup result dialog and, if BackupConfig.restartFlag is set, calls
 * uninstallPackage for the given package through the context of the result handler's owner.
 */
package com.nd.hilauncherdev.myphone.backup;

import android.content.DialogInterface;

import com.nd.hilauncherdev.kitset.util.AppLauncherUtils;
import com.nd.hilauncherdev.myphone.backup.model.BackupConfig;

class BackupResultClickListener implements DialogInterface.OnClickListener {

    final BackupResultHandler handler;
    private final String packageName;

    BackupResultClickListener(BackupResultHandler handler, String packageName){
        this.handler = handler;
        this.packageName = packageName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if(BackupConfig.restartFlag){
            AppLauncherUtils.uninstallPackage(handler.owner.context, packageName);
        }
    }
}
