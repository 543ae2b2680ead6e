/*
 * Click handler that finishes the held app manager main activity on any click, closing that
 * screen.
 */
package com.nd.hilauncherdev.myphone.appmanager;

import android.view.View;

class AppManagerFinishListener implements View.OnClickListener {
    final AppManagerMainActivity activity;

    AppManagerFinishListener(AppManagerMainActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.finish();
    }
}
