/*
 * Clears the typed password on the validation screen by setting its input field to an empty string
 * on click.
 */
package com.nd.hilauncherdev.privatezone;

import android.view.View;

class ClearPwdClickListener implements View.OnClickListener {
    final PrivacyPwdValidateActivity activity;

    ClearPwdClickListener(PrivacyPwdValidateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.pwdValidateInput.setText("");
    }
}
