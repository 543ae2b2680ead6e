/*
 * Closes the download manager screen by finishing the activity when the attached view is clicked.
 */
package com.nd.hilauncherdev.menu.personal;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final AllDownloadManagerActivity activity;

    CloseClickListener(final AllDownloadManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
