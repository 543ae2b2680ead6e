/*
 * Click handler that finishes the held default-app settings activity, whichever view was clicked,
 * closing that screen.
 */
package com.nd.hilauncherdev.myphone.appmanager;

import android.view.View;

class AppDefaultSettingFinishListener implements View.OnClickListener {
    final AppDefaultSettingActivity activity;

    AppDefaultSettingFinishListener(AppDefaultSettingActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.finish();
    }
}
