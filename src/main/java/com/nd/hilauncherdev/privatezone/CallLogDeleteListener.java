/*
 * Click handler that hands the single call-log screen's context and address to
 * SmsCallHelper.callNumber, the same call the action listener makes.
 */
package com.nd.hilauncherdev.privatezone;

import android.view.View;

import com.nd.hilauncherdev.privatezone.util.SmsCallHelper;

class CallLogDeleteListener implements View.OnClickListener {
    final SingleCallLogsActivity activity;

    CallLogDeleteListener(SingleCallLogsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SmsCallHelper.callNumber(this.activity.context, this.activity.address);
    }
}
