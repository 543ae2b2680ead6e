/*
 * Collects the running apps and asks StorageUtil for the sizes of all user packages plus any
 * running package not among them. AppSizeCallback finishes the work once the sizes arrive.
 */
package com.nd.hilauncherdev.safecenter;

import com.nd.hilauncherdev.myphone.util.StorageUtil;
import com.nd.hilauncherdev.safecenter.process.AppInfo;

import java.util.List;

class LoadDoubtAppsTask implements Runnable {

    final SafeCenterActivity activity;

    LoadDoubtAppsTask(SafeCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        List<AppInfo> result = activity.safeStore.getRunningAppsInfo(activity.activityContext);
        List<String> pn = activity.safeStore.getUserPackageNames(activity.activityContext);
        // A running package is appended only if it is absent, so user packages a, b and running
        // packages b, c give the query a, b, c.
        for (AppInfo appInfo : result) {
            if (!pn.contains(appInfo.getPackageName())) {
                pn.add(appInfo.getPackageName());
            }
        }
        StorageUtil.queryPackageSizes(activity.activityContext, pn, true, new AppSizeCallback(this, result));
    }
}
