/*
 * Click listener holding a SystemSettingsActivity; any click, whichever view it comes from, calls
 * that activity's openBluetoothSettings and ignores the view.
 */
package com.nd.hilauncherdev.menu;

import android.view.View;

/**
 * Opens the Bluetooth settings on click.
 */
class SystemSettingsClickListenerB implements View.OnClickListener {

    final SystemSettingsActivity settingsActivity;

    SystemSettingsClickListenerB(SystemSettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public void onClick(View v) {
        settingsActivity.openBluetoothSettings();
    }
}
