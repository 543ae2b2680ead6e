/*
 * Click handler that simply finishes the GuestSettingActivity it was built with, closing that
 * screen without saving anything.
 */
package com.nd.hilauncherdev.privatezone;

import android.view.View;

class GuestSettingCloseListener implements View.OnClickListener {
    final GuestSettingActivity activity;

    GuestSettingCloseListener(GuestSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
