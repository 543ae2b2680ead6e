/*
 * Empties the new-password field of the guest password screen when clicked; the confirm field is
 * cleared separately by ClearConfirmPwdListener.
 */
package com.nd.hilauncherdev.privatezone;

import android.view.View;

final class ClearPwdListener implements View.OnClickListener {
    final GuestPwdSettingActivity activity;

    ClearPwdListener(final GuestPwdSettingActivity activity1) {
        this.activity = activity1;
    }

    @Override
    public void onClick(View v) {
        activity.newPwdEdit.setText("");
    }
}
