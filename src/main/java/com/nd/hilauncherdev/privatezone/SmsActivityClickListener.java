/*
 * Passes the click straight to the SMS activity's sendMessage, so all of the send button's
 * behavior lives in the activity.
 */
package com.nd.hilauncherdev.privatezone;

import android.view.View;

class SmsActivityClickListener implements View.OnClickListener {
    final SmsActivity activity;
    SmsActivityClickListener (SmsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sendMessage();
    }
}
