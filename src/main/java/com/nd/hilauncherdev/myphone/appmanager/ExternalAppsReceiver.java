/*
 * Broadcast receiver that reloads the app move lists when the system reports that apps on external
 * storage are available again, but only while the move activity's static initialized flag is
 * false.
 */
package com.nd.hilauncherdev.myphone.appmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ExternalAppsReceiver extends BroadcastReceiver {
    final AppMoveActivity activity;

    ExternalAppsReceiver(AppMoveActivity activity) {
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent) {
        if (intent.getAction() != null && "android.intent.action.EXTERNAL_APPLICATIONS_AVAILABLE".equals(intent.getAction())) {
            if (!AppMoveActivity.initialized) {
                activity.loadAppsAsync();
            }
        }
    }
}
