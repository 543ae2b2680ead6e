/*
 * Closes the privacy level edit screen on click by finishing its activity; no level change is
 * saved here.
 */
package com.nd.hilauncherdev.privatezone;

import android.view.View;

class FinishLevelEditClickListener implements View.OnClickListener {
    final PrivacyLevelEditActivity activity;

    FinishLevelEditClickListener(PrivacyLevelEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
