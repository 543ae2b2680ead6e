/*
 * Deletes the paths of every AppLeftItem held by cleanItemAdapter on a worker thread, then posts
 * message 7. It passes false as the last argument to deletePaths, where DeleteSelectedRunnable
 * passes true.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import com.nd.hilauncherdev.myphone.mycleaner.cache.AppLeftItem;
import com.nd.hilauncherdev.myphone.mycleaner.cache.JunkScanner;

import java.util.Iterator;
import java.util.List;

class RubbishCleanRunnable implements Runnable {

    final AppCleanListener owner;

    RubbishCleanRunnable(AppCleanListener listener) {
        owner = listener;
    }

    public void run() {
        final List items = owner.activity.cleanItemAdapter.getItems();
        for (Iterator iterator = items.iterator(); iterator.hasNext();) {
            AppLeftItem appLeftItem = (AppLeftItem) iterator.next();
            JunkScanner.deletePaths(owner.activity.context,
                    appLeftItem.items, false);
        }

        owner.activity.handler.sendEmptyMessage(7);
    }
}
