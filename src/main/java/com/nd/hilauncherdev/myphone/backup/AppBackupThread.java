/*
 * Copies each selected app into the backup directory on a worker thread, appending one result line
 * per item to the owner's shared currentName text and posting progress to the handler. Progress
 * messages carry i+1, so three items post 1, 2, 3. After the loop, unless cancelled, it reports
 * the "app" task finished and posts count to the owner's handler. execute only raises the cancel
 * flag, which run checks before each item.
 */
package com.nd.hilauncherdev.myphone.backup;

import android.os.Handler;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.myphone.backup.model.BackupAppInfo;
import com.nd.hilauncherdev.myphone.backup.model.BackupConfig;
import com.nd.hilauncherdev.myphone.backup.helper.ApkBackupHelper;

import java.io.File;
import java.util.List;

/**
 * 应用备份的线程，用于执行实际备份过程
 */
class AppBackupThread extends BackupTask {

    final AppBackupHelper owner;
    private final int count;
    private final List items;
    private final Handler handler;
    /**
     * Set by execute and read by run before each item, so an item whose copy has already started
     * still finishes.
     */
    private boolean cancelled;


    AppBackupThread(AppBackupHelper owner, int count, List items, Handler handler){
        this.owner = owner;
        this.count = count;
        this.items = items;
        this.handler = handler;
    }

    @Override
    public void execute() {
        cancelled = true;
    }

    @Override
    public void run() {
        // count must not exceed items.size(), because get(i) runs before the cancel check.
        for(int i=0; i<count; i++){
            BackupAppInfo item = (BackupAppInfo)items.get(i);
            if(cancelled){
                break;
            }
            // Codes are -2 success, -1 failure and -3 source missing; any other value appends no
            // text but still adds a newline and posts progress.
            int result = ApkBackupHelper.copyApkToBackup(item.size, item.path);
            switch (result) {
                case -2://成功
                    owner.currentName.append(item.name+owner.context.getString(R.string.myphone_backup_sueecss));
                    break;
                case -1://失败
                    // On failure any <path>.apk already written is deleted, so no failed copy
                    // stays in the backup directory.
                    File outFile = new File(FileUtil.ensureDirectory(BackupConfig.appBackupDir)+"/"+item.path+".apk");
                    if(outFile.exists()){
                        outFile.delete();
                    }
                    owner.currentName.append(item.name + owner.context.getString(R.string.myphone_backup_error));
                    break;
                case -3://文件不存在
                    owner.currentName.append(item.name+owner.context.getString(R.string.myphone_backup_nofound));
                    break;
            }
            owner.currentName.append("\n");
            handler.sendEmptyMessage(i+1);
        }
        // A cancelled run skips the completion report and the final message.
        if(!cancelled){
            owner.downloadManager.onTaskFinished("app");
            owner.handler.sendEmptyMessage(count);
        }
    }
}
