/*
 * Deletes the backup file for each selected position, removes those items from backupApps, clears
 * the selection and sends message 0 so the handler rebuilds the list.
 */
package com.nd.hilauncherdev.myphone.backup;

import com.nd.hilauncherdev.myphone.backup.model.BackupItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class DeleteFilesRunnable implements Runnable {

    final BackupAppMainActivity activity;

    DeleteFilesRunnable(BackupAppMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Items are gathered first and removed in one step afterwards, because removing them
        // inside the loop would shift the indices still to be read.
        List backupItems = new ArrayList();
        for (Integer index : (List<Integer>) (activity.appAdapter.selectedPositions)) {
            BackupItem backupItem = (BackupItem) activity.backupApps.get(index);
            File appFile = new File(backupItem.path);
            appFile.delete();
            backupItems.add(backupItem);
        }
        activity.backupApps.removeAll(backupItems);
        activity.appAdapter.selectedPositions.clear();
        activity.handler.sendEmptyMessage(0); //更新视图
    }
}
