/*
 * Receives a map from package name to cache size and turns each entry into an AppCacheInfo with
 * icon, label, size, and the package name as its path. The finished list replaces the contents of
 * appCacheItems in one step, and message 3 is then posted to the rubbish activity's handler.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.nd.hilauncherdev.myphone.mycleaner.cache.AppCacheInfo;
import com.nd.hilauncherdev.myphone.util.DataCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class PackageInfoCallback implements DataCallback {

    final ScanStartRunnable owner;

    PackageInfoCallback(ScanStartRunnable runnable) {
        owner = runnable;
    }

    public void onDataLoaded(Map map) {
        Iterator iterator = map.keySet().iterator();
        ArrayList infos = new ArrayList();
        PackageManager packageManager = owner.owner.context
                .getPackageManager();
        // The loop can only exit through the break once the iterator is exhausted, so the swap and
        // the message happen once per call.
        do {
            if (!iterator.hasNext()) {
                // The list is cleared and refilled in place rather than reassigned, so anything
                // holding the appCacheItems reference sees the new entries.
                owner.owner.appCacheItems.clear();
                owner.owner.appCacheItems.addAll(infos);
                owner.owner.handler.sendEmptyMessage(3);
                break;
            }
            // Any exception for one package, such as NameNotFoundException for a package no longer
            // installed, is caught here. That package is skipped and the rest still load.
            try {
                String packageName = (String) iterator.next();
                PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
                AppCacheInfo appCacheInfo = new AppCacheInfo();
                appCacheInfo.icon = owner.owner.scanner.getAppIcon(packageInfo);
                appCacheInfo.name = owner.owner.scanner
                        .getAppLabel(packageInfo);
                appCacheInfo.size = (Long) map.get(packageName);
                appCacheInfo.path = packageName;
                infos.add(appCacheInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } while (true);
    }
}
