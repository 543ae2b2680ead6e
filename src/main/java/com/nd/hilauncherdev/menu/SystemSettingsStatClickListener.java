/*
 * Click listener that forwards a tap to the settings activity's openDeveloperSettings; the tapped
 * view is not used.
 */
package com.nd.hilauncherdev.menu;

import android.view.View;

class SystemSettingsStatClickListener implements View.OnClickListener {

    final SystemSettingsActivity settingsActivity;

    SystemSettingsStatClickListener(SystemSettingsActivity settingsActivity){
        this.settingsActivity = settingsActivity;
    }

    @Override
    public void onClick(View v) {
        settingsActivity.openDeveloperSettings();
    }
}
