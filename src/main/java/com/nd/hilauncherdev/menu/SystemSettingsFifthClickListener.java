/*
 * Click listener that forwards a tap to the settings activity's openPowerUsageSettings; the tapped
 * view is not used.
 */
package com.nd.hilauncherdev.menu;

import android.view.View;

class SystemSettingsFifthClickListener implements View.OnClickListener {

    final SystemSettingsActivity settingsActivity;

    SystemSettingsFifthClickListener(SystemSettingsActivity settingsActivity){
        this.settingsActivity = settingsActivity;
    }

    @Override
    public void onClick(View v) {
        settingsActivity.openPowerUsageSettings();
    }
}
