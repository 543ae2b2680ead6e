/*
 * Click handler that closes the password edit screen by finishing the PrivacyPwdEditActivity it
 * holds; it saves nothing first.
 */
package com.nd.hilauncherdev.privatezone;

import android.view.View;

class CancelPwdEditClickListener implements android.view.View.OnClickListener {
    final PrivacyPwdEditActivity activity;

    CancelPwdEditClickListener(PrivacyPwdEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
