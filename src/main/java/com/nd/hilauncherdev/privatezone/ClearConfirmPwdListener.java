/*
 * Empties the confirm-password field of the guest password screen when clicked, leaving the
 * new-password field as it is.
 */
package com.nd.hilauncherdev.privatezone;

import android.view.View;

final class ClearConfirmPwdListener implements View.OnClickListener {
    final GuestPwdSettingActivity activity;

    ClearConfirmPwdListener(final GuestPwdSettingActivity activity1) {
        this.activity = activity1;
    }

    @Override
    public void onClick(View v) {
        activity.confirmPwdEdit.setText("");
    }
}
