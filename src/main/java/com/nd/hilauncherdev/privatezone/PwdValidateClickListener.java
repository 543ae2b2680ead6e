/*
 * Starts text password validation on click by handing a new PwdValidateCallback to
 * AsyncTaskRunner, which calls it back with a database.
 */
package com.nd.hilauncherdev.privatezone;

import android.view.View;

import com.nd.hilauncherdev.privatezone.sms.AsyncTaskRunner;

class PwdValidateClickListener implements View.OnClickListener {
    final PrivacyPwdValidateActivity activity;

    PwdValidateClickListener(PrivacyPwdValidateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AsyncTaskRunner.execute(this.activity.context, new PwdValidateCallback(this));
    }
}
