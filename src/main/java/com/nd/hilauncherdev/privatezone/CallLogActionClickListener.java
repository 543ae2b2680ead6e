/*
 * Click handler that dials the number shown on the single call-log screen, passing that activity's
 * context and address to SmsCallHelper.callNumber.
 */
package com.nd.hilauncherdev.privatezone;

import android.view.View;

import com.nd.hilauncherdev.privatezone.util.SmsCallHelper;

class CallLogActionClickListener implements View.OnClickListener {
    final SingleCallLogsActivity activity;

    CallLogActionClickListener(SingleCallLogsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SmsCallHelper.callNumber(this.activity.context, this.activity.address);
    }
}
