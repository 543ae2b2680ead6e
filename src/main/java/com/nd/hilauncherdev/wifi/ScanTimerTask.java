/*
 * Timer task that asks the wifi service for a fresh scan on the timer's thread; the results come
 * back later as a broadcast, not from this call.
 */
package com.nd.hilauncherdev.wifi;

import android.content.Context;
import android.net.wifi.WifiManager;

import java.util.TimerTask;

/**
 * Asks for a new scan; ScanResultsReceiver hears when it is done.
 */
class ScanTimerTask extends TimerTask {
    final WifiSetMainActivity activity;

    ScanTimerTask(WifiSetMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ((WifiManager) activity.context.getSystemService(Context.WIFI_SERVICE)).startScan();
    }
}
