/*
 * Click handler that closes the theme settings screen by finishing the settings activity it was
 * built with.
 */
package com.nd.hilauncherdev.theme.localtheme;

import android.view.View;

class SettingsCloseClickListener implements View.OnClickListener {

    final ThemeSettingsActivity activity;

    SettingsCloseClickListener(ThemeSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
