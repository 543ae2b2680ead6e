/*
 * Runs a memory clean through the SystemMemoryUtil instance for the activity's context, calling
 * cleanMemory with false.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import com.nd.hilauncherdev.myphone.util.SystemMemoryUtil;

class CleanerScanTask implements Runnable {
    final MyCleanerActivity activity;

    CleanerScanTask(MyCleanerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SystemMemoryUtil.getInstance(activity.context).cleanMemory(false);
    }
}
