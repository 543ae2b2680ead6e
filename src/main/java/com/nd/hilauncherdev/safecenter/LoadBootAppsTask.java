/*
 * Loads the boot-receiver map into the activity's cachedMap and calls sendWhat(2) so
 * SafeCenterHandler builds the boot-optimization list from it.
 */
package com.nd.hilauncherdev.safecenter;

class LoadBootAppsTask implements Runnable {

    final SafeCenterActivity activity;

    LoadBootAppsTask(SafeCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.cachedMap = activity.safeStore.getBootReceivers(activity.activityContext);
        activity.sendWhat(2);
    }
}
