/*
 * Broadcast receiver that closes the activity's download-wait dialog whenever it receives any
 * intent it was registered for.
 */
package com.nd.hilauncherdev.myshop.theme.online.detail;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.basecontent.HiBroadcastReceiver;

class DismissReceiver extends HiBroadcastReceiver {
    final OnlineThemeDetailActivity activity;

    DismissReceiver(OnlineThemeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.dismissDialog();
    }
}
