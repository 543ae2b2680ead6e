/*
 * Broadcast receiver that reloads the call log list when any of three refresh actions arrives, and
 * logs each action it receives.
 */
package com.nd.hilauncherdev.privatezone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class CallLogRefreshReceiver2
        extends BroadcastReceiver {

    final CallLogsActivity activity;

    CallLogRefreshReceiver2(CallLogsActivity callLogsActivity) {
        activity = callLogsActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Intents with no action are dropped before anything is logged.
        if (intent != null && intent.getAction() != null) {
            Log.d("privatezone", (new StringBuilder("## CallLogsActivity Receive Broadcast:"))
                    .append(intent.getAction()).toString());
            if ("nd.android.privacy.refresh_calllogs_list".equals(intent.getAction())
                    || "com.nd.hilauncherdev.privatezone.ACTION_REFRESH_ALL".equals(intent.getAction()) ||
                    "com.nd.hilauncherdev.privatezone.ACTION_REFRESH_CALLlOG".equals(intent.getAction())) {
                // Reloads are skipped until the activity sets initialized, so a broadcast that
                // arrives before setup finishes is ignored, not queued.
                if (activity.initialized) {
                    activity.loadCallLogs();
                }
            }
        }
    }
}
