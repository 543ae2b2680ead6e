/*
 * Click handler that forwards every click, whatever view was tapped, to the activity's
 * openBluetoothSettings method.
 */
package com.nd.hilauncherdev.menu;

import android.view.View;

class BluetoothSettingsClickListener implements View.OnClickListener {
    final SystemSettingsActivity      activity;

    BluetoothSettingsClickListener( SystemSettingsActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onClick( View view ) {
        activity.openBluetoothSettings();
    }
}
