/*
 * When clicked, leaves the thread list's edit mode by calling the activity's exitEditMode.
 */
package com.nd.hilauncherdev.privatezone;

import android.view.View;

class ThreadActionClickListener implements View.OnClickListener {
    final ThreadActivity activity;

    ThreadActionClickListener (ThreadActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.exitEditMode();
    }
}
