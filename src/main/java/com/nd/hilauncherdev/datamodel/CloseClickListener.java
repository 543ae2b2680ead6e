/*
 * Click handler that finishes the given AppPermissionActivity, closing the permission screen.
 */
package com.nd.hilauncherdev.datamodel;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final AppPermissionActivity activity;

    CloseClickListener(AppPermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
