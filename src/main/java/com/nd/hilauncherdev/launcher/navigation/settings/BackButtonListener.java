/*
 * Closes the activity when the back button is tapped.
 */
package com.nd.hilauncherdev.launcher.navigation.settings;

import android.app.Activity;
import android.view.View;

/**
 * The top bar's back button closes the settings screen.
 */
class BackButtonListener implements View.OnClickListener {
    final Activity activity;

    BackButtonListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // finish ends only this activity; the screen below it comes back.
        activity.finish();
    }
}
