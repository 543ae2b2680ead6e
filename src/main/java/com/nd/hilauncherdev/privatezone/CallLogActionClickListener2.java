/*
 * Click handler that returns the call log screen to normal mode by forwarding each click to
 * enterNormalMode on the activity.
 */
package com.nd.hilauncherdev.privatezone;

import android.view.View;

class CallLogActionClickListener2
        implements View.OnClickListener {

    final CallLogsActivity activity;

    CallLogActionClickListener2(CallLogsActivity callLogsActivity) {
        activity = callLogsActivity;
    }

    @Override
    public void onClick(View view) {
        activity.enterNormalMode();
    }
}
