/*
 * Click handler that finishes LockScreenSettingActivity, closing the lock-screen settings screen
 * with no further state change.
 */
package com.nd.hilauncherdev.privatezone;

import android.view.View;

class LockScreenSettingCloseListener implements View.OnClickListener {
    final LockScreenSettingActivity activity;

    LockScreenSettingCloseListener(LockScreenSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.finish();
    }
}
