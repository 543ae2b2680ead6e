/*
 * Click listener that finishes the PhoneCallActivity it holds; it serves as that screen's header
 * back button.
 */
package com.nd.hilauncherdev.menu.personal.assist;

import android.view.View;

class PhoneCallFinishListener implements View.OnClickListener {

    final PhoneCallActivity activity;

    PhoneCallFinishListener(PhoneCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
