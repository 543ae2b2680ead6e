/*
 * Closes the APK screen when the back control is clicked, by finishing the activity that owns this
 * listener.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.view.View;

class ApkBackClickListener implements View.OnClickListener {
    final MyCleanerApkActivity activity;

    ApkBackClickListener(MyCleanerApkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
