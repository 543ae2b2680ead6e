/*
 * Shows the outcome of a single-package backup, where msg.what is the copy result code and msg.obj
 * the apk name. It closes the progress dialog, clears dialogShowing and appends a result line and
 * the current time to owner.currentName. It then builds a confirm dialog showing that text.
 */
package com.nd.hilauncherdev.myphone.backup;

import android.os.Handler;
import android.os.Message;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.framework.view.dialog.CustomDialog;
import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.myphone.backup.model.BackupConfig;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 备份结果的处理器
 */
class BackupResultHandler extends Handler {

    final AppBackupHelper owner;


    BackupResultHandler(AppBackupHelper owner){
        this.owner = owner;
    }

    @Override
    public void handleMessage(final Message msg) {
        if(owner.progressDialog != null && owner.progressDialog.isShowing()){
            owner.progressDialog.dismiss();
        }
        owner.dialogShowing = false;
        // This name gives the failed file's path and is also the package the click listener may
        // uninstall.
        final String name = (String)msg.obj;
        switch (msg.what) {
            case -2://成功
                owner.currentName.append(owner.context.getString(R.string.myphone_backup_sueecss));
                owner.currentName.append("\n");
                break;
            case -1://失败
                // On failure <name>.apk is deleted from the backup directory; for codes other than
                // -1, -2 and -3 only the timestamp is appended.
                File outFile = new File(FileUtil.ensureDirectory(BackupConfig.appBackupDir)+"/"+name+".apk");
                if(outFile.exists()){
                    outFile.delete();
                }
                owner.currentName.append(owner.context.getString(R.string.myphone_backup_error));
                owner.currentName.append("\n");
                break;
            case -3://文件不存在
                owner.currentName.append(owner.context.getString(R.string.myphone_backup_nofound));
                owner.currentName.append("\n");
                break;
        }
        // The time is appended with minute precision and no trailing newline.
        SimpleDateFormat  simpleDateFormat  =   new   SimpleDateFormat("yyyy-MM-dd HH:mm");
        owner.currentName.append(simpleDateFormat.format(new Date()));
        CustomDialog dialog = ViewFactory.createOptionalConfirmDialog(owner.context,
                owner.context.getString(R.string.common_tip),
                owner.currentName.toString(),
                new BackupResultClickListener(this, name), true);
        // The dialog is still built when exit was requested; only show is skipped.
        if(!BackupConfig.exitRequested){
            dialog.show();
        }
    }
}
