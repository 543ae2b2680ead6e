/*
 * Posts a refresh message when a scan-results broadcast arrives, so WifiHandler rebuilds the list
 * from the new results on the main thread.
 */
package com.nd.hilauncherdev.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * New scan results: the list is built again.
 */
class ScanResultsReceiver extends BroadcastReceiver {
    final WifiSetMainActivity activity;

    ScanResultsReceiver(WifiSetMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.handler.sendEmptyMessage(WifiHandler.MSG_REFRESH);
    }
}
