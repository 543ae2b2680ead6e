/*
 * Background job for the uninstall screen. It reloads the app groups and hands them to
 * updateAppGroups, then posts message 1 so that UninstallHandler can build both lists. After that
 * it starts size loading with a LoadStateListener that holds this runnable.
 */
package com.nd.hilauncherdev.myphone.appmanager;

import com.nd.hilauncherdev.myphone.appmanager.ops.AppManagerUtils;
import com.nd.hilauncherdev.myphone.appmanager.ops.PackageSizeLoader;

class LoadUninstallRunnable implements Runnable {
    final AppUninstallActivity activity;

    LoadUninstallRunnable(AppUninstallActivity activity) {
        this.activity = activity;
    }

    public void run() {
        if (activity.appGroups != null) {
            activity.appGroups.clear();
        }
        activity.appGroups = AppManagerUtils.getAppList(activity.context);
        activity.updateAppGroups(activity.appGroups);
        activity.handler.sendEmptyMessage(1);

        activity.sizeLoader = PackageSizeLoader.getInstance(activity.context);
        activity.sizeLoader.loadSizes(activity.getAllApps(), new LoadStateListener(this));
    }
}
