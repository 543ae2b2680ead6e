/*
 * When a dialog button is pressed, the stored file is handed to AssetApkHelper.installApk with the
 * activity as the context.
 */
package com.nd.hilauncherdev.settings;

import android.content.DialogInterface;

import com.nd.hilauncherdev.kitset.util.AssetApkHelper;

import java.io.File;

class DeleteFileClickListener implements DialogInterface.OnClickListener {
    final CommunicatePreferenceActivity activity;
    private final File file;

    DeleteFileClickListener(CommunicatePreferenceActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The activity is used as the context here, so this listener should only fire while that
        // activity is still alive.
        AssetApkHelper.installApk(activity, file);
    }
}
