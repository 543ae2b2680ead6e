/*
 * Fills the activity's APK list, either by a full scan or by parsing a given list of paths. It
 * then sorts the list with the activity's current comparator and posts message 1 so that
 * ApkCleanHandler shows the result.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import java.io.File;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

class ApkLoadTask implements Runnable {
    final MyCleanerApkActivity activity;

    ApkLoadTask(MyCleanerApkActivity activity, List paths) {
        this.activity = activity;
        this.paths = paths;
    }

    @Override
    public void run() {
        // either scan everything or load only the given paths
        if(!activity.fromExtra) {
            this.activity.apkFiles = this.activity.scanner.listApks();
        }
        else {
            Iterator iter = this.paths.iterator();
            while(iter.hasNext()) {
                String path = (String) iter.next();
                File file = new File(path);
                if(file != null && file.exists()) {
                    // Paths that no longer exist are skipped, and parsed entries are appended to
                    // the list the activity already holds.
                    this.activity.apkFiles.add(this.activity.scanner.parseApk(file));
                }
            }
        }

        Collections.sort(this.activity.apkFiles, this.activity.comparator);
        this.activity.handler.sendEmptyMessage(1);
    }

    private final List paths;
}
