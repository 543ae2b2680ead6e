/*
 * Background job that builds the movable-app lists for the move screen and then starts loading
 * package sizes. It posts message 1 so that MoveHandler can fill both lists. When the sizes finish
 * loading, MoveLoadCallback, which is given this runnable, posts message 2 so the lists refresh.
 */
package com.nd.hilauncherdev.myphone.appmanager;

import android.view.View;

import com.nd.hilauncherdev.myphone.appmanager.ops.AppManagerUtils;
import com.nd.hilauncherdev.myphone.appmanager.ops.PackageSizeLoader;

class LoadAppsRunnable implements Runnable {
    final AppMoveActivity activity;

    LoadAppsRunnable(AppMoveActivity activity) {
        this.activity = activity;
    }

    public void run() {
        // When moving is not allowed, no apps are loaded: both loading views are hidden and both
        // inner-SD tips are shown in place of the lists.
        if (!activity.moveAllowed) {
            activity.phoneLoadingView.setVisibility(View.GONE);
            activity.sdLoadingView.setVisibility(View.GONE);
            activity.phoneInnerSdTip.setVisibility(View.VISIBLE);
            activity.sdInnerSdTip.setVisibility(View.VISIBLE);
        } else {
            if (activity.appMap != null) {
                activity.appMap.clear();
            }
            activity.appMap = AppManagerUtils.getRemovableApps(activity.context);
            activity.updateAppLists(activity.appMap);
            activity.handler.sendEmptyMessage(1);

            activity.phoneAppLoader = PackageSizeLoader.getInstance(activity.context);
            activity.phoneAppLoader.loadSizes(activity.getAllApps(), new MoveLoadCallback(this));
        }
    }
}
