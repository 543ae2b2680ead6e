/*
 * Finishes the tips screen when its close control is tapped.
 */
package com.nd.hilauncherdev.privatezone;

import android.view.View;

class TipsCloseClickListener implements View.OnClickListener {
    final TipsActivity activity;
    TipsCloseClickListener (TipsActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
