/*
 * Worker that reloads the default-app items and the remaining apps from the activity's manager,
 * clearing any old non-empty lists first. It then posts message 1 to the activity's handler.
 */
package com.nd.hilauncherdev.myphone.appmanager;

class RefreshListRunnable implements Runnable {
    final AppDefaultSettingActivity activity;

    RefreshListRunnable(AppDefaultSettingActivity activity) {
        this.activity = activity;
    }

    public void run() {
        if (activity.dataList != null  && activity.dataList.size() > 0) {
            activity.dataList.clear();
        }
        if (activity.otherDataList != null && activity.otherDataList.size() > 0) {
            activity.otherDataList.clear();
        }
        activity.dataList = activity.defaultAppManager.queryDefaultItems();
        activity.otherDataList = activity.defaultAppManager.getRemainingApps();
        activity.handler.sendEmptyMessage(1);
    }
}
