/*
 * Deletes the clean task's log files and then its temp files through JunkScanner.deletePaths,
 * passing true in both calls.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import com.nd.hilauncherdev.myphone.mycleaner.cache.JunkScanner;

class CleanerRunTask implements Runnable {
    final MyCleanerActivity activity;

    CleanerRunTask(MyCleanerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        JunkScanner.deletePaths(activity.context, activity.cleanTask.logFiles, true);
        JunkScanner.deletePaths(activity.context, activity.cleanTask.tmpFiles, true);

    }
}
