/*
 * Click handler that finishes NotifyActivity, closing that screen with no other effect.
 */
package com.nd.hilauncherdev.privatezone;

import android.view.View;

class NotifyCloseListener implements View.OnClickListener {
    final NotifyActivity activity;

    NotifyCloseListener(NotifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
