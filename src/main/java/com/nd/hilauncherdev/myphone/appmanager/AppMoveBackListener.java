/*
 * Click handler that finishes the held app move activity when its view is clicked.
 */
package com.nd.hilauncherdev.myphone.appmanager;

import android.view.View;

class AppMoveBackListener implements View.OnClickListener {
    final AppMoveActivity activity;

    AppMoveBackListener(AppMoveActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.finish();
    }
}
