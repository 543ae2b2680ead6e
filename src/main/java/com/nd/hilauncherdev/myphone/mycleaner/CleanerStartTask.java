/*
 * Asks JunkScanner to request free storage for the activity's context; this is the task's only
 * step.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import com.nd.hilauncherdev.myphone.mycleaner.cache.JunkScanner;

class CleanerStartTask implements Runnable {
    final MyCleanerActivity activity;

    CleanerStartTask(MyCleanerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        JunkScanner.requestFreeStorage(activity.context);
    }
}
