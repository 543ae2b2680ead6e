/*
 * Passes each checked APK that still exists to the system installer through ApkInstaller, making
 * one install request per file.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.view.View;

import com.nd.hilauncherdev.kitset.util.ApkInstaller;
import com.nd.hilauncherdev.myphone.mycleaner.cache.ApkInfo;

import java.io.File;
import java.util.Iterator;

class ApkTrashClickListener implements View.OnClickListener {
    final MyCleanerApkActivity activity;

    ApkTrashClickListener(MyCleanerApkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Acts only after loading has finished and with at least one APK checked. Missing files
        // are skipped without notice, and the selection is kept afterwards.
        if (activity.loaded && activity.hasCheckedItems()) {
            // install every selected APK that still exists
            Iterator iter = activity.apkAdapter.checkedItems.iterator();
            while (iter.hasNext()) {
                ApkInfo apkInfo = (ApkInfo) iter.next();
                File file = new File(apkInfo.path);
                if (file.exists()) {
                    ApkInstaller.installApkWithSystemInstaller(activity.context, file);
                }
            }

        }
    }
}
