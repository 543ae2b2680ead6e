/*
 * Reloads the conversation whenever a refresh-all, refresh-SMS or new-SMS broadcast arrives, and
 * logs every action it receives.
 */
package com.nd.hilauncherdev.privatezone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class SmsRefreshReceiver extends BroadcastReceiver {
    final SmsActivity activity;
    SmsRefreshReceiver (SmsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Intents that are null or have no action are dropped before logging.
        if (intent == null || intent.getAction() == null)
            return;
        Log.d("privatezone", "## SmsActivity Receive Broadcast:" + intent.getAction ());
        // Any other action is logged but causes no reload.
        if ("com.nd.hilauncherdev.privatezone.ACTION_REFRESH_ALL".equals(intent.getAction()) ||
                "com.nd.hilauncherdev.privatezone.ACTION_REFRESH_SMS".equals(intent.getAction()) ||
                "com.nd.hilauncherdev.privatezone.ACTION_SMS_NEW".equals(intent.getAction())) {
            activity.loadSms();
        }
    }
}
