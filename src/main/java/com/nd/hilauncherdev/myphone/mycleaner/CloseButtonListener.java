/*
 * Click listener that finishes its MyCleanerBigFileActivity, closing that screen when the bound
 * view is tapped.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.view.View;

class CloseButtonListener implements View.OnClickListener {
    final MyCleanerBigFileActivity activity;

    CloseButtonListener(MyCleanerBigFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
