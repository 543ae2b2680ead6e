/*
 * Ends the launcher's process when the crash dialog's button is pressed.
 */
package com.nd.hilauncherdev.launcher.crash;

import android.content.DialogInterface;
import android.os.Process;

/**
 * Restarts the launcher after a crash: the process ends and the system starts the home screen
 * again.
 */
class RestartConfirmListener implements DialogInterface.OnClickListener {

    final CrashHandler crashHandler;

    RestartConfirmListener(CrashHandler crashHandler) {
        this.crashHandler = crashHandler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is closed before the process ends.
        dialog.dismiss();
        Process.killProcess(Process.myPid());
        // Exit status 1 follows the kill in case the process is still running.
        System.exit(1);
    }
}
