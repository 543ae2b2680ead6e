/*
 * When a dialog button is pressed, the stored title and apk name are handed to
 * ThreadUtils.executeOnThread inside an ApkDownloadRunnable.
 */
package com.nd.hilauncherdev.settings;

import android.content.DialogInterface;

import com.nd.hilauncherdev.kitset.util.ThreadUtils;

class ApkDownloadConfirmListener implements DialogInterface.OnClickListener {
    final CommunicateSettingsView view;
    private final String title;
    private final String apkName;

    ApkDownloadConfirmListener(CommunicateSettingsView view, String title, String apkName) {
        this.view = view;
        this.title = title;
        this.apkName = apkName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The runnable receives this listener as its owner and reaches a Context through the view
        // field, so view must be non-null.
        ThreadUtils.executeOnThread(new ApkDownloadRunnable(this, title, apkName));
    }
}
