/*
 * When clicked, passes the adapter's currently selected items to the activity's
 * confirmRemoveThreads.
 */
package com.nd.hilauncherdev.privatezone;

import android.view.View;

class ThreadSelectAllListener implements View.OnClickListener {
    final ThreadActivity activity;

    ThreadSelectAllListener (ThreadActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.confirmRemoveThreads (activity.threadAdapter.getSelectedItems());
    }
}
