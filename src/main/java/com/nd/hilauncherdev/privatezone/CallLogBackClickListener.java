/*
 * Click handler that leaves edit mode on the call log screen by forwarding every click to
 * exitEditMode.
 */
package com.nd.hilauncherdev.privatezone;

import android.view.View;

class CallLogBackClickListener
        implements View.OnClickListener {

    final CallLogsActivity activity;

    CallLogBackClickListener(CallLogsActivity callLogsActivity) {
        activity = callLogsActivity;
    }

    @Override
    public void onClick(View view) {
        activity.exitEditMode();
    }
}
