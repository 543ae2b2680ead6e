/*
 * Runs off the UI thread to fetch running apps, sorts them largest memory first with
 * SizeComparator, and posts message 1 so MemoryHandler fills the adapter.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import java.util.Collections;

class AppListLoader implements Runnable {

    final MycleanerMemoryActivity owner;

    AppListLoader(MycleanerMemoryActivity activity) {
        owner = activity;
    }

    public void run() {
        owner.appList = owner.appScanner.getRunningAppInfos();
        Collections.sort(owner.appList, new SizeComparator(owner));
        owner.handler.sendEmptyMessage(1);
    }
}
