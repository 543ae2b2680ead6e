/*
 * Click listener that forwards a tap to the settings activity's openAppSettings; the tapped view
 * is not used.
 */
package com.nd.hilauncherdev.menu;

import android.view.View;

class SystemSettingsThirdClickListener implements View.OnClickListener {

    final SystemSettingsActivity settingsActivity;

    SystemSettingsThirdClickListener(SystemSettingsActivity settingsActivity){
        this.settingsActivity = settingsActivity;
    }

    @Override
    public void onClick(View v) {
        settingsActivity.openAppSettings();
    }
}
