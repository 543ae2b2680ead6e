/*
 * Click listener that forwards a tap to the settings activity's openSoundSettings; the tapped view
 * is not used.
 */
package com.nd.hilauncherdev.menu;

import android.view.View;

class SystemSettingsFirstClickListener implements View.OnClickListener {

    final SystemSettingsActivity settingsActivity;

    SystemSettingsFirstClickListener(SystemSettingsActivity settingsActivity){
        this.settingsActivity = settingsActivity;
    }

    @Override
    public void onClick(View v) {
        settingsActivity.openSoundSettings();
    }
}
