/*
 * Main-thread handler that serves every refresh request from the receivers; the first one creates
 * WifiInfoProvider and binds it to the list as both adapter and click listener.
 */
package com.nd.hilauncherdev.wifi;

import android.os.Handler;
import android.os.Message;

/**
 * Builds the network list on the main thread; the list's adapter is made on the first refresh.
 */
class WifiHandler extends Handler {
    static final int MSG_REFRESH = 1;

    final WifiSetMainActivity activity;

    WifiHandler(WifiSetMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_REFRESH) {
            // Lazy creation keeps a single provider; later messages only rebuild its data.
            if (activity.infoProvider == null) {
                activity.infoProvider = new WifiInfoProvider(activity);
                activity.wifiList.setAdapter(activity.infoProvider);
                activity.wifiList.setOnItemClickListener(activity.infoProvider);
            }
            activity.infoProvider.refresh();
        }
    }
}
