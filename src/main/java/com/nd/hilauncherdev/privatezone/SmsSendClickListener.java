/*
 * Click handler that dials the message screen's contact address through SmsCallHelper.callNumber,
 * using the activity's context.
 */
package com.nd.hilauncherdev.privatezone;

import android.view.View;

import com.nd.hilauncherdev.privatezone.util.SmsCallHelper;

class SmsSendClickListener implements View.OnClickListener {
    final SmsActivity activity;

    SmsSendClickListener(SmsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SmsCallHelper.callNumber(this.activity.context, this.activity.contact.address);
    }
}
