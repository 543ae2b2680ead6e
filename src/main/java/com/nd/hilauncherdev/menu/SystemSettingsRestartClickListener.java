/*
 * Click listener that records statistics event 3041051 and then calls the settings activity's
 * openSettings, so the event is sent before the screen opens.
 */
package com.nd.hilauncherdev.menu;

import android.view.View;

import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;

class SystemSettingsRestartClickListener implements View.OnClickListener {

    final SystemSettingsActivity settingsActivity;

    SystemSettingsRestartClickListener(SystemSettingsActivity settingsActivity){
        this.settingsActivity = settingsActivity;
    }

    @Override
    public void onClick(View v) {
        StatisticsReporter.submitEvent(settingsActivity, 3041051);
        settingsActivity.openSettings();
    }
}
