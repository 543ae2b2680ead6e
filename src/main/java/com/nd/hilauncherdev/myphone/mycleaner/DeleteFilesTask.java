/*
 * Runs off the UI thread after confirmation. It deletes the file of each checked item and removes
 * its history record, then sends code 2 so BigFileHandler drops those items and dismisses the
 * progress dialog.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import java.io.File;
import java.util.Iterator;

import com.nd.hilauncherdev.myphone.mycleaner.cache.CacheItem;
import com.nd.hilauncherdev.myphone.mycleaner.cache.FileHistoryDb;

class DeleteFilesTask implements Runnable {
    final ConfirmDeleteListener owner;

    DeleteFilesTask(ConfirmDeleteListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // This reads the adapter's checkedItems directly. BigFileHandler clears that set only
        // after code 2 arrives, so it still holds the full selection here.
        Iterator iterator = this.owner.owner.activity.bigFileAdapter.checkedItems
                .iterator();
        while (iterator.hasNext()) {
            CacheItem item = (CacheItem) iterator.next();
            File file = new File(item.path);
            // A failed delete is ignored. The history entry is removed anyway, including for files
            // that were already gone.
            if (file.exists()) {
                file.delete();
            }
            FileHistoryDb.removeFileHistory(
                    this.owner.owner.activity.context, item.path);
        }
        this.owner.owner.activity.handler.sendEmptyMessage(2);
    }
}
