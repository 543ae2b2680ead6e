/*
 * Click handler that simply finishes the online ring search activity, closing that screen.
 */
package com.nd.hilauncherdev.myphone.myring.online;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final OnlineSearchRingActivity activity;

    FinishClickListener(OnlineSearchRingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
