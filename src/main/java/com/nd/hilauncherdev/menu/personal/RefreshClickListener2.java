/*
 * Handles a click on its view by asking the activity to show its confirm dialog, with no other
 * work here.
 */
package com.nd.hilauncherdev.menu.personal;

import android.view.View;

class RefreshClickListener2 implements View.OnClickListener {
    final AllDownloadManagerActivity activity;

    RefreshClickListener2(final AllDownloadManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showConfirmDialog();
    }
}
