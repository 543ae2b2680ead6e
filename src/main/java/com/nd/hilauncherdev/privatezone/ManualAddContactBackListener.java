/*
 * Back handler that finishes ManualAddContactActivity without setting a result, so no contact is
 * added.
 */
package com.nd.hilauncherdev.privatezone;

import android.view.View;

class ManualAddContactBackListener implements View.OnClickListener {
    final ManualAddContactActivity activity;

    ManualAddContactBackListener(ManualAddContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
