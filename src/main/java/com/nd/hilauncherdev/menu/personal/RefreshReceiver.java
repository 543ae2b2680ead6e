/*
 * Broadcast receiver that closes the activity's wait dialog for any intent it receives, without
 * reading its action or extras.
 */
package com.nd.hilauncherdev.menu.personal;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.basecontent.HiBroadcastReceiver;

class RefreshReceiver extends HiBroadcastReceiver {
    final AllDownloadManagerActivity activity;

    RefreshReceiver(final AllDownloadManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.activity.dismissWaitDialog();
    }
}
