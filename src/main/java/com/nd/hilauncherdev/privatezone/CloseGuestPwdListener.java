/*
 * Closes the guest password screen by finishing its activity on click, without saving anything
 * typed into the password fields.
 */
package com.nd.hilauncherdev.privatezone;

import android.view.View;

final class CloseGuestPwdListener implements View.OnClickListener {
    final GuestPwdSettingActivity activity;

    CloseGuestPwdListener(final GuestPwdSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
