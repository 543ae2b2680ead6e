/*
 * Loads the permission-holding apps into dangerAppList and calls sendWhat(0), after which
 * SafeCenterHandler shows either the list or its empty view.
 */
package com.nd.hilauncherdev.safecenter;

class LoadDangerAppsTask implements Runnable {

    final SafeCenterActivity activity;

    LoadDangerAppsTask(SafeCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.dangerAppList = activity.safeStore.getPermissionApps(activity.activityContext);
        activity.sendWhat(0);
    }
}
