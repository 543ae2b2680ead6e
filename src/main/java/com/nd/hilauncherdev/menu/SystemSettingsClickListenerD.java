/*
 * Click listener holding a SystemSettingsActivity; any click, whichever view it comes from, calls
 * that activity's openSoundSettings and ignores the view.
 */
package com.nd.hilauncherdev.menu;

import android.view.View;

/**
 * Opens the sound settings on click.
 */
class SystemSettingsClickListenerD implements View.OnClickListener {

    final SystemSettingsActivity settingsActivity;

    SystemSettingsClickListenerD(SystemSettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public void onClick(View v) {
        settingsActivity.openSoundSettings();
    }
}
