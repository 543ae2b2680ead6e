/*
 * Retry button that requests the mode 0 list again. It ignores taps that isRecentlyClicked reports
 * as too soon after the previous one.
 */
package com.nd.hilauncherdev.myphone.myring.online;

import android.view.View;

class SearchRetryClickListener implements View.OnClickListener {
    final OnlineSearchRingActivity activity;

    SearchRetryClickListener(OnlineSearchRingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.isRecentlyClicked()) {
            return;
        }
        activity.requestPage(0, true);
    }
}
