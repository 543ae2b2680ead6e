/*
 * Cancel handler for the restart dialog: ends the process with code 1 straight away, without
 * releasing the music player first.
 */
package com.nd.hilauncherdev.launcher.crash;

import android.content.DialogInterface;
import android.os.Process;

/**
 * dialog选择是否退出监听器
 */
class KillCancelListener implements DialogInterface.OnCancelListener {

    final CrashHandler crashHandler;

    KillCancelListener(CrashHandler crashHandler) {
        this.crashHandler = crashHandler;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        Process.killProcess(Process.myPid());
        System.exit(1);
    }
}
