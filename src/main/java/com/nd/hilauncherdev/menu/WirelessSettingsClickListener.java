/*
 * Click handler that forwards every click, whatever view was tapped, to the activity's
 * openWirelessSettings method.
 */
package com.nd.hilauncherdev.menu;

import android.view.View;

class WirelessSettingsClickListener implements View.OnClickListener {
    final SystemSettingsActivity      activity;

    WirelessSettingsClickListener( SystemSettingsActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onClick( View view ) {
        activity.openWirelessSettings();
    }
}
