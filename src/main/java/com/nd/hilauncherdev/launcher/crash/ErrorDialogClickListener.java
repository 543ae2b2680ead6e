/*
 * Negative-button handler for the dialog built by CrashHandler.showErrorDialog. With exit code 0
 * it passes the stored throwable to the handler that was the default before CrashHandler.init, on
 * the thread running the dialog. Any other code releases the music player and kills the process
 * with that code.
 */
package com.nd.hilauncherdev.launcher.crash;

import android.content.DialogInterface;
import android.os.Process;

import com.nd.hilauncherdev.widget.musicwidget.MusicPlayer;

/**
 *cancel监听器
 *
 */
class ErrorDialogClickListener implements DialogInterface.OnClickListener {

    final CrashHandler crashHandler;
    private final Throwable throwable;
    private final int exitCode;

    ErrorDialogClickListener(CrashHandler crashHandler, int exitCode, Throwable throwable) {
        this.crashHandler = crashHandler;
        this.exitCode = exitCode;
        this.throwable = throwable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (exitCode == 0) {
            if (crashHandler.defaultHandler != null) {
                crashHandler.defaultHandler.uncaughtException(Thread.currentThread(), throwable);
            }
        } else {
            MusicPlayer.getInstance().release();
            Process.killProcess(Process.myPid());
            System.exit(exitCode);
        }
    }
}
