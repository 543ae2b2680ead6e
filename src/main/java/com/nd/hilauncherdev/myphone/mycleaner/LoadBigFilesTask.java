/*
 * Background job that builds the big-file list for MyCleanerBigFileActivity and then signals the
 * UI. Paths come from a fresh scanner.scanJunk() run, or from the list given to the constructor
 * when fromExtra is set. Each path whose file still exists becomes a CacheItem in
 * activity.bigFiles. Code 1 is sent at the end so BigFileHandler can show the items.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import com.nd.hilauncherdev.myphone.mycleaner.cache.CacheItem;
import com.nd.hilauncherdev.myphone.mycleaner.cache.FileTypes;

class LoadBigFilesTask implements Runnable {
    final MyCleanerBigFileActivity activity;
    private final List files;

    LoadBigFilesTask(MyCleanerBigFileActivity activity, List files) {
        this.activity = activity;
        this.files = files;
    }

    @Override
    public void run() {
        if (!this.activity.fromExtra) {
            this.activity.scanner.scanJunk();
        } else {
            // Replacing scanner.largeFiles with the given paths lets the loop below read a single
            // list in either case.
            this.activity.scanner.largeFiles.clear();
            this.activity.scanner.largeFiles.addAll(this.files);
        }

        // bigFiles is cleared and refilled on this background thread before code 1 hands it to the
        // adapter.
        this.activity.bigFiles.clear();
        Iterator iterator = this.activity.scanner.largeFiles.iterator();
        while (iterator.hasNext()) {
            String path = (String) iterator.next();
            File file = new File(path);
            // Paths whose file no longer exists are skipped. The size is the file length at this
            // moment.
            if (file.exists()) {
                CacheItem item = new CacheItem();
                item.name = file.getName();
                item.path = path;
                item.size = file.length();
                // fileCount receives the result of FileTypes.getFileType for this path.
                item.fileCount = FileTypes.getFileType(path);
                this.activity.bigFiles.add(item);
            }
        }
        this.activity.handler.sendEmptyMessage(1);
    }
}
