/*
 * Reloads the thread list on new-SMS, refresh-all or refresh-thread broadcasts, but only once the
 * activity reports itself initialized.
 */
package com.nd.hilauncherdev.privatezone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class ThreadRefreshReceiver extends BroadcastReceiver {
    final ThreadActivity activity;
    ThreadRefreshReceiver (ThreadActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        // Intents that are null or have no action are dropped before logging.
        if (intent == null || intent.getAction() == null)
            return;
        Log.d("privatezone", "## ThreadAcivity Receive Broadcast:" + intent.getAction ());
        if ("com.nd.hilauncherdev.privatezone.ACTION_SMS_NEW".equals(intent.getAction()) ||
                "com.nd.hilauncherdev.privatezone.ACTION_REFRESH_ALL".equals(intent.getAction()) ||
                "com.nd.hilauncherdev.privatezone.ACTION_REFRESH_THREAD".equals(intent.getAction())) {
            // Broadcasts that arrive before initialization are dropped, not queued, so they
            // trigger no later reload.
            if (activity.initialized)
                activity.loadThreads();
        }
    }
}
