/*
 * Click handler that forwards every click, whatever view was tapped, to the activity's
 * openRoamingSettings method.
 */
package com.nd.hilauncherdev.menu;

import android.view.View;

class RoamingSettingsClickListener implements View.OnClickListener {
    final SystemSettingsActivity      activity;

    RoamingSettingsClickListener( SystemSettingsActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onClick( View view ) {
        activity.openRoamingSettings();
    }
}
