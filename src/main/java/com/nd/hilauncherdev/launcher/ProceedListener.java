/*
 * A dialog click handler that asks the package manager for the launch intent of a fixed package
 * and starts it through the launcher; the dialog is dismissed either way.
 */
package com.nd.hilauncherdev.launcher;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Starts the installed phone launcher when the user agrees to switch to it.
 */
class ProceedListener implements DialogInterface.OnClickListener {
    final Launcher launcher;

    ProceedListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = launcher.getPackageManager().getLaunchIntentForPackage("com.nd.android.pandahome2");
        // A null intent means the package is missing or has no launchable activity, so nothing is
        // started.
        if (intent != null) {
            launcher.startActivitySafely(intent);
        }
        dialog.dismiss();
    }
}
