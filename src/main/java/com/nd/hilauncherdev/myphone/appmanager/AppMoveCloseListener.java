/*
 * Click handler that finishes the held app move activity, with the same effect as the back
 * listener.
 */
package com.nd.hilauncherdev.myphone.appmanager;

import android.view.View;

class AppMoveCloseListener implements View.OnClickListener {
    final AppMoveActivity activity;

    AppMoveCloseListener(AppMoveActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.finish();
    }
}
