/*
 * Wraps the wifi service to switch wifi on.
 */
package com.nd.hilauncherdev.wifi;

import android.content.Context;
import android.net.wifi.WifiManager;

/**
 * Turns the wifi on.
 */
public class WifiEnabler {
    private final WifiManager wifiManager;

    private WifiEnabler(WifiManager wifiManager) {
        this.wifiManager = wifiManager;
    }

    public static WifiEnabler create(Context context) {
        return new WifiEnabler((WifiManager) context.getSystemService(Context.WIFI_SERVICE));
    }

    public boolean enableWifi() {
        // Short-circuits when wifi is already on and returns true with no second request;
        // otherwise returns whatever setWifiEnabled reports.
        return wifiManager.isWifiEnabled() || wifiManager.setWifiEnabled(true);
    }
}
