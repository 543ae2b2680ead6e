/*
 * Deletes each checked APK file and its file-history record, then posts message 2 so that
 * ApkCleanHandler removes those items from the list.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import com.nd.hilauncherdev.myphone.mycleaner.cache.ApkInfo;
import com.nd.hilauncherdev.myphone.mycleaner.cache.FileHistoryDb;

import java.io.File;
import java.util.Iterator;

class ApkDeleteTask implements Runnable {
    final ApkDeleteConfirmListener listener;

    ApkDeleteTask(ApkDeleteConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // The checked set is only read here; the handler clears it after taking these items out of
        // the list.
        Iterator iter = this.listener.listener.activity.apkAdapter.checkedItems.iterator();

        while(iter.hasNext()) {
            ApkInfo apkInfo = (ApkInfo)iter.next();
            File file = new File(apkInfo.path);
            if(file.exists()) {
                file.delete();
            }

            // The history record is removed even when the file was already gone, so stale records
            // are dropped too.
            FileHistoryDb.removeFileHistory(this.listener.listener.activity.context, apkInfo.path);
        }

        // A single message follows the whole loop, after every checked item has been processed.
        this.listener.listener.activity.handler.sendEmptyMessage(2);
    }
}
