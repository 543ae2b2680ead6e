/*
 * Checks root access on a worker thread and stores the result in rootAvailable.
 * SelectedDeleteRunnable reads that flag to choose between a shell kill and killPackage.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import com.nd.hilauncherdev.kitset.util.ActivityUtils;

class MemoryInfoLoader implements Runnable {

    final MycleanerMemoryActivity owner;

    MemoryInfoLoader(MycleanerMemoryActivity activity) {
        owner = activity;
    }

    public void run() {
        owner.rootAvailable = ActivityUtils
                .hasRootAccess(owner.context);
    }
}
