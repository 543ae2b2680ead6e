/*
 * Cancel handler for the error dialog: it releases the music player and ends the process with the
 * stored exit code, even when that code is 0, unlike the button listeners, which forward code 0 to
 * the previous handler.
 */
package com.nd.hilauncherdev.launcher.crash;

import android.content.DialogInterface;
import android.os.Process;

import com.nd.hilauncherdev.widget.musicwidget.MusicPlayer;

/**
 * dialog退出监听器
 *
 */
class ExitCancelListener implements DialogInterface.OnCancelListener {

    final CrashHandler crashHandler;
    private final int exitCode;

    ExitCancelListener(CrashHandler crashHandler, int exitCode) {
        this.crashHandler = crashHandler;
        this.exitCode = exitCode;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        MusicPlayer.getInstance().release();
        Process.killProcess(Process.myPid());
        System.exit(exitCode);
    }
}
