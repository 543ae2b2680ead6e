/*
 * Closes the restore screen when its cancel control is clicked, by finishing the RestoreActivity
 * it holds.
 */
package com.nd.hilauncherdev.privatezone;

import android.view.View;

class RestoreCancelListener implements View.OnClickListener {
    final RestoreActivity activity;

    RestoreCancelListener(RestoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
