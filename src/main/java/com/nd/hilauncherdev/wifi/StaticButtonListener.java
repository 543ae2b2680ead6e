/*
 * Each click flips the activity's static-IP flag, writes it to the system setting as 1 or 0, then
 * refreshes the label.
 */
package com.nd.hilauncherdev.wifi;

import android.provider.Settings;
import android.view.View;

/**
 * Switches the global setting between DHCP and the static address.
 */
class StaticButtonListener implements View.OnClickListener {
    final WifiSetMainActivity activity;

    StaticButtonListener(WifiSetMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The flag is flipped first, so the stored value and the label both follow the new state.
        activity.useStaticIp = !activity.useStaticIp;
        Settings.System.putInt(activity.getContentResolver(), Settings.System.WIFI_USE_STATIC_IP,
                activity.useStaticIp ? 1 : 0);
        activity.updateStaticIpLabel();
    }
}
