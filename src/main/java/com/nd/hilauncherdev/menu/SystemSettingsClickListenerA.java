/*
 * Click listener holding a SystemSettingsActivity; any click, whichever view it comes from, calls
 * that activity's openWifiSettings and ignores the view.
 */
package com.nd.hilauncherdev.menu;

import android.view.View;

/**
 * Opens the Wi-Fi settings on click.
 */
class SystemSettingsClickListenerA implements View.OnClickListener {

    final SystemSettingsActivity settingsActivity;

    SystemSettingsClickListenerA(SystemSettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public void onClick(View v) {
        settingsActivity.openWifiSettings();
    }
}
