/*
 * Stops each selected app on a worker thread, then posts message 2 so MemoryHandler shows the
 * result. It uses a shell kill when MemoryInfoLoader found root access, and killPackage otherwise.
 * If rootAvailable is still false because the root check has not finished, killPackage is used.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import com.nd.hilauncherdev.myphone.mycleaner.cache.RunningAppInfo;
import com.nd.hilauncherdev.myphone.util.SystemMemoryUtil;

import java.util.Iterator;
import java.util.List;

class SelectedDeleteRunnable implements Runnable {

    final CleanClickListener owner;
    private final List      items;

    SelectedDeleteRunnable(CleanClickListener listener, List list) {
        owner = listener;
        items = list;
    }

    public void run() {
        for (Iterator iterator = items.iterator(); iterator.hasNext();) {
            RunningAppInfo item = (RunningAppInfo) iterator.next();
            if (owner.owner.rootAvailable) {
                SystemMemoryUtil.getInstance(owner.owner.context)
                        .killProcessWithShell(item.packageName);
            } else {
                SystemMemoryUtil.getInstance(owner.owner.context)
                        .killPackage(item.packageName);
            }
        }
        owner.owner.handler.sendEmptyMessage(2);
    }
}
