/*
 * When clicked, enters the thread list's edit mode by calling the activity's enterEditMode.
 */
package com.nd.hilauncherdev.privatezone;

import android.view.View;

class ThreadBottomActionListener implements View.OnClickListener {
    final ThreadActivity activity;

    ThreadBottomActionListener (ThreadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.enterEditMode();
    }
}
