/*
 * Click listener that forwards a tap to the settings activity's openWifiSettings; the tapped view
 * is not used.
 */
package com.nd.hilauncherdev.menu;

import android.view.View;

class SystemSettingsDismissClickListener implements View.OnClickListener  {

    final SystemSettingsActivity settingsActivity;

    SystemSettingsDismissClickListener(SystemSettingsActivity settingsActivity){
        this.settingsActivity = settingsActivity;
    }

    @Override
    public void onClick(View v) {
        settingsActivity.openWifiSettings();
    }
}
