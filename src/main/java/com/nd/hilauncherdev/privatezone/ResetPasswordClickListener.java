/*
 * Handles the first button of the pattern-setup screen, whose label decides the action: when it
 * reads cancel the screen closes, otherwise the button acts as reset.
 */
package com.nd.hilauncherdev.privatezone;

import android.view.View;

import com.nd.android.pandahome.hd.R;

class ResetPasswordClickListener implements android.view.View.OnClickListener {
    final PrivacyPwdEditActivity activity;

    ResetPasswordClickListener(PrivacyPwdEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.getString(R.string.common_button_cancel).equals(this.activity.container.getItemText(0))) {
            this.activity.finish();
        } else {
            // Reset clears the grid and both flags and returns to the first draw, with a cancel
            // button and a disabled continue button. This is similar to the state
            // PasswordConfirmCallback sets after a clash.
            this.activity.tipsText.setText(R.string.privatezone_encrypt_reset_success);
            this.activity.gridView.reset();
            this.activity.pendingValidation = false;
            this.activity.graphPending = false;
            this.activity.container.setItemText(0, this.activity.getString(R.string.common_button_cancel));
            this.activity.container.setItemText(1, this.activity.getString(R.string.privatezone_continue));
            this.activity.container.setItemEnabled(1, false);
            this.activity.container.setItemEnabled(0, true);
        }
    }
}
