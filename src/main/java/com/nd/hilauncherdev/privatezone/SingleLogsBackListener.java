/*
 * Closes the single call-log screen when its back control is clicked, by finishing the activity it
 * was built with.
 */
package com.nd.hilauncherdev.privatezone;

import android.view.View;

class SingleLogsBackListener implements View.OnClickListener {
    final SingleCallLogsActivity activity;

    SingleLogsBackListener(SingleCallLogsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
