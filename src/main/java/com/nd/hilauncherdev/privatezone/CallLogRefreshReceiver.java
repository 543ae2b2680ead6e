/*
 * Reloads and redraws the single call-log screen when one of three broadcasts arrives: the
 * call-log list refresh, the refresh-all action, or the call-log detail refresh.
 */
package com.nd.hilauncherdev.privatezone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CallLogRefreshReceiver extends BroadcastReceiver {
    final SingleCallLogsActivity activity;

    CallLogRefreshReceiver(SingleCallLogsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && intent.getAction() != null && ("nd.android.privacy.refresh_calllogs_list".equals(intent.getAction()) || "com.nd.hilauncherdev.privatezone.ACTION_REFRESH_ALL".equals(intent.getAction()) || "com.nd.hilauncherdev.privatezone.ACTION_REFRESH_CALLlOG_DETAIL".equals(intent.getAction()))) {
            // Logs are reloaded before updateList so the list is rebuilt from fresh data.
            this.activity.loadCallLogs();
            this.activity.updateList();
        }
    }
}
