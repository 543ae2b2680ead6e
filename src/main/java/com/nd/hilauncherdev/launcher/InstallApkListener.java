/*
 * Dialog click handler that hands the given package file to whatever activity views Android
 * packages, normally the system installer.
 */
package com.nd.hilauncherdev.launcher;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Installs the downloaded package when the dialog is confirmed.
 */
class InstallApkListener implements DialogInterface.OnClickListener {
    final Launcher launcher;
    private final File file;

    InstallApkListener(Launcher launcher, File file) {
        this.launcher = launcher;
        this.file = file;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The Android package MIME type on the file URI makes the installer the target.
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        // The installer starts in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        launcher.startActivitySafely(intent);
    }
}
