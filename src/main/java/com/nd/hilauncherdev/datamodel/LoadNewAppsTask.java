/*
 * Builds permission groups for the packages saved under notify_new_app, then signals the
 * activity's handler to show them.
 */
package com.nd.hilauncherdev.datamodel;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 加载新安装应用的权限信息
 */
class LoadNewAppsTask implements Runnable {

    final AppPermissionActivity activity;

    LoadNewAppsTask(AppPermissionActivity a) {

        activity = a;
    }

    @Override
    public void run() {

        SharedPreferences sharedPreferences = ThemeStorage.getContext().getSharedPreferences(
                "drawer_preferences", Context.MODE_PRIVATE);
        String notifyNewApp = sharedPreferences.getString("notify_new_app", "");
        // A missing or empty value does nothing and sends no message. "com.a#com.b" becomes two
        // packages. list is set before the message is sent.
        if (notifyNewApp != null && !"".equals(notifyNewApp)) {
            String[] apps = notifyNewApp.split("#");
            activity.list = AppPermissionHelper.buildGroups(activity.context, apps);
            activity.handler.sendEmptyMessage(0);
        }
    }
}
