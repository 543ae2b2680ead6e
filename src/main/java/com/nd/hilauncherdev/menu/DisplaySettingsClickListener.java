/*
 * Click handler that forwards every click, whatever view was tapped, to the activity's
 * openDisplaySettings method.
 */
package com.nd.hilauncherdev.menu;

import android.view.View;

class DisplaySettingsClickListener implements View.OnClickListener {
    final SystemSettingsActivity      activity;

    DisplaySettingsClickListener( SystemSettingsActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onClick( View view ) {
        activity.openDisplaySettings();
    }
}
