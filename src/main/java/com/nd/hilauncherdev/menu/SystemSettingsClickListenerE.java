/*
 * Click listener holding a SystemSettingsActivity; any click, whichever view it comes from, calls
 * that activity's openDisplaySettings and ignores the view.
 */
package com.nd.hilauncherdev.menu;

import android.view.View;

/**
 * Opens the display settings on click.
 */
class SystemSettingsClickListenerE implements View.OnClickListener {

    final SystemSettingsActivity settingsActivity;

    SystemSettingsClickListenerE(SystemSettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public void onClick(View v) {
        settingsActivity.openDisplaySettings();
    }
}
