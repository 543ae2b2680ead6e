/*
 * Cancel handler that finishes ManualAddContactActivity without setting a result, behaving the
 * same as the back listener.
 */
package com.nd.hilauncherdev.privatezone;

import android.view.View;

class ManualAddContactCancelListener implements View.OnClickListener {
    final ManualAddContactActivity activity;

    ManualAddContactCancelListener(ManualAddContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
