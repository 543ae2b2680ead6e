/*
 * Click handler that finishes GuestSettingGuideActivity without clearing the first-use flag or
 * opening guest settings.
 */
package com.nd.hilauncherdev.privatezone;

import android.view.View;

class GuestSettingGuideCloseListener implements View.OnClickListener {
    final GuestSettingGuideActivity activity;

    GuestSettingGuideCloseListener(GuestSettingGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
