/*
 * Reloads the list on click by asking the activity for a page in its current mode, with the flag
 * set to true.
 */
package com.nd.hilauncherdev.myphone.myring.online;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final OnlineSearchRingActivity activity;

    RefreshClickListener(OnlineSearchRingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.requestPage(activity.mode, true);
    }
}
