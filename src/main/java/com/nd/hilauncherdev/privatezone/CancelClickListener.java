/*
 * Finishes the password validation activity when its cancel control is clicked, the same action
 * the back listener takes.
 */
package com.nd.hilauncherdev.privatezone;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final PrivacyPwdValidateActivity activity;

    CancelClickListener(PrivacyPwdValidateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
