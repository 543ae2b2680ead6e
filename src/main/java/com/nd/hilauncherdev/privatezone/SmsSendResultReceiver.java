/*
 * Shows a short success toast when an SMS send result arrives with RESULT_OK. Every other result
 * code falls through the switch with no feedback.
 */
package com.nd.hilauncherdev.privatezone;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R;

class SmsSendResultReceiver extends BroadcastReceiver {
    final SmsActivity activity;
    SmsSendResultReceiver (SmsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context arg0, Intent arg1) {
        // getResultCode returns the code set by the component that fired the sent intent.
        switch (getResultCode()) {
            case Activity.RESULT_OK:
                Toast.makeText (activity.context, activity.getResourceString(R.string.sms_msg_send_succ),
                        Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
