/*
 * Click listener that forwards a tap to the settings activity's openInputMethodSettings; the
 * tapped view is not used.
 */
package com.nd.hilauncherdev.menu;

import android.view.View;

class SystemSettingsSecondClickListener implements View.OnClickListener {

    final SystemSettingsActivity settingsActivity;

    SystemSettingsSecondClickListener(SystemSettingsActivity settingsActivity){
        this.settingsActivity = settingsActivity;
    }

    @Override
    public void onClick(View v) {
        settingsActivity.openInputMethodSettings();
    }
}
