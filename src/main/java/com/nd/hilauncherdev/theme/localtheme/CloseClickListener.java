/*
 * Click handler that closes the local theme manager screen by finishing the activity it was built
 * with.
 */
package com.nd.hilauncherdev.theme.localtheme;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final LocalThemeManagerActivity activity;

    CloseClickListener(LocalThemeManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
