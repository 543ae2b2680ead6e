/*
 * Click handler that forwards every click, whatever view was tapped, to the activity's
 * openLockSettings method.
 */
package com.nd.hilauncherdev.menu;

import android.view.View;

class LockSettingsClickListener implements View.OnClickListener {
    final SystemSettingsActivity      activity;

    LockSettingsClickListener( SystemSettingsActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onClick( View view ) {
        activity.openLockSettings();
    }
}
