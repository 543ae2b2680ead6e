/*
 * Closes the password edit screen on click by finishing its activity, the same action as the
 * cancel listener.
 */
package com.nd.hilauncherdev.privatezone;

import android.view.View;

class ClosePwdEditClickListener implements android.view.View.OnClickListener {
    final PrivacyPwdEditActivity activity;

    ClosePwdEditClickListener(PrivacyPwdEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
