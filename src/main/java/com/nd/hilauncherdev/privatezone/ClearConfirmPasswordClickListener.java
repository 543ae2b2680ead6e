/*
 * Click handler that empties the confirm-password field of the edit activity and leaves the
 * new-password field as it is.
 */
package com.nd.hilauncherdev.privatezone;

import android.view.View;

class ClearConfirmPasswordClickListener implements android.view.View.OnClickListener {
    final PrivacyPwdEditActivity activity;

    ClearConfirmPasswordClickListener(PrivacyPwdEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.pwdConfirmInput.setText("");
    }
}
