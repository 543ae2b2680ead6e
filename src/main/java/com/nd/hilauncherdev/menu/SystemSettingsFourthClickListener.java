/*
 * Click listener that forwards a tap to the settings activity's openStorageSettings; the tapped
 * view is not used.
 */
package com.nd.hilauncherdev.menu;

import android.view.View;

class SystemSettingsFourthClickListener implements View.OnClickListener {

    final SystemSettingsActivity settingsActivity;

    SystemSettingsFourthClickListener(SystemSettingsActivity settingsActivity){
        this.settingsActivity = settingsActivity;
    }

    @Override
    public void onClick(View v) {
        settingsActivity.openStorageSettings();
    }
}
