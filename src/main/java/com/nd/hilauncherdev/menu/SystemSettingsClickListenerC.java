/*
 * Click listener holding a SystemSettingsActivity; any click, whichever view it comes from, calls
 * that activity's openWirelessSettings and ignores the clicked view.
 */
package com.nd.hilauncherdev.menu;

import android.view.View;

/**
 * Opens the wireless network settings on click.
 */
class SystemSettingsClickListenerC implements View.OnClickListener {

    final SystemSettingsActivity settingsActivity;

    SystemSettingsClickListenerC(SystemSettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public void onClick(View v) {
        settingsActivity.openWirelessSettings();
    }
}
