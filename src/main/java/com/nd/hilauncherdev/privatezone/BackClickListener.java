/*
 * Closes the password validation screen when its back control is clicked, by finishing the
 * activity it was built with.
 */
package com.nd.hilauncherdev.privatezone;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final PrivacyPwdValidateActivity activity;

    BackClickListener(PrivacyPwdValidateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
