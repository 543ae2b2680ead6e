package com.nd.hilauncherdev.myphone.mycleaner;

import java.util.Collections;

/**
 * Loads running apps, sorts them by memory, and posts message 1.
 */
class AppListLoader implements Runnable {

    final MycleanerMemoryActivity owner;

    AppListLoader(MycleanerMemoryActivity mycleanermemoryactivity) {
        owner = mycleanermemoryactivity;
    }

    public void run() {
        owner.items = owner.appData.getApps();
        Collections.sort(owner.items, new SizeComparator(owner));
        owner.handler.sendEmptyMessage(1);
    }
}
