/*
 * Handles message 0 from LoadNewAppsTask on the thread whose looper was current at construction,
 * attaching a new adapter over the activity's list.
 */
package com.nd.hilauncherdev.datamodel;

import android.os.Handler;
import android.os.Message;

class PermissionHandler extends Handler {

    final AppPermissionActivity activity;

    PermissionHandler(AppPermissionActivity a) {

        activity = a;
    }

    @Override
    public void dispatchMessage(Message msg) {

        switch (msg.what) {
            case 0:
                activity.adapter = new PermissionGroupAdapter(activity.context, activity.list);
                activity.groupList.setAdapter(activity.adapter);
                // The built-in indicator is removed because the adapter draws its own arrow. Every
                // group is then expanded to agree with the adapter's all-open starting states.
                activity.groupList.setGroupIndicator(null);
                for (int i = 0; i < activity.list.size(); i++) {
                    activity.groupList.expandGroup(i);
                }
        }

    }
}
