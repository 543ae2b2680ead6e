/*
 * Turns any connectivity or wifi-state broadcast into a refresh message on the activity's handler,
 * so the list is rebuilt on the main thread and not inside the receiver.
 */
package com.nd.hilauncherdev.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The connection or the wifi state changed: the list shows the current network again.
 */
class ConnectivityReceiver extends BroadcastReceiver {
    final WifiSetMainActivity activity;

    ConnectivityReceiver(WifiSetMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.handler.sendEmptyMessage(WifiHandler.MSG_REFRESH);
    }
}
