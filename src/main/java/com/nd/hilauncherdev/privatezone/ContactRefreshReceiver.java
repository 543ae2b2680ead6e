/*
 * Reloads the contact list when a broadcast asks to refresh everything or just contacts, such as
 * the ACTION_REFRESH_ALL that SaveContactListener sends.
 */
package com.nd.hilauncherdev.privatezone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * 联系人刷新广播的广播接收器
 *
 */
final class ContactRefreshReceiver extends BroadcastReceiver {
    final ContactActivity activity;

    ContactRefreshReceiver(final ContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // A null intent, or one without an action, is dropped before any logging or matching.
        if (intent != null && intent.getAction() != null) {
            Log.d("privatezone", "## ContactAcivity Receive Broadcast:" + intent.getAction());
        }
        else {
            return;
        }
        // Any other action is logged but otherwise ignored.
        if ("com.nd.hilauncherdev.privatezone.ACTION_REFRESH_ALL".equals(intent.getAction())
                || "com.nd.hilauncherdev.privatezone.ACTION_REFRESH_CONTACT".equals(intent.getAction())) {
            activity.reloadContacts();
        }
    }
}
