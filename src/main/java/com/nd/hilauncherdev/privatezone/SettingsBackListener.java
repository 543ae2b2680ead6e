/*
 * Finishes the settings activity when its back control is clicked, returning to the screen beneath
 * it.
 */
package com.nd.hilauncherdev.privatezone;

import android.view.View;

class SettingsBackListener implements View.OnClickListener {
    final SettingsActivity activity;

    SettingsBackListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
