/*
 * When a dialog button is pressed, the stored file is handed to AssetApkHelper.installApk using
 * the view's context.
 */
package com.nd.hilauncherdev.settings;

import android.content.DialogInterface;

import com.nd.hilauncherdev.kitset.util.AssetApkHelper;

import java.io.File;

class ShowFileClickListener implements DialogInterface.OnClickListener {
    final CommunicateSettingsView view;
    private final File file;

    ShowFileClickListener(CommunicateSettingsView view, File file) {
        this.view = view;
        this.file = file;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The context is taken from the view at click time, not when the listener is constructed.
        AssetApkHelper.installApk(view.getContext(), file);
    }
}
