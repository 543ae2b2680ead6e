/*
 * Positive-button handler for the error dialog. It opens the feedback mail first, then applies the
 * same exit-code rule as ErrorDialogClickListener. The order matters because sendFeedbackMail
 * waits 1.5 s after launching the mail app, which gives it time to start before the process is
 * killed.
 */
package com.nd.hilauncherdev.launcher.crash;

import android.content.DialogInterface;
import android.os.Process;

import com.nd.hilauncherdev.widget.musicwidget.MusicPlayer;

/**
 *发送反馈邮件的按钮监听器
 *
 */
class ReportDialogClickListener implements DialogInterface.OnClickListener {

    final CrashHandler crashHandler;
    private final Throwable throwable;
    private final int exitCode;

    ReportDialogClickListener(CrashHandler crashHandler, Throwable throwable, int exitCode) {
        this.crashHandler = crashHandler;
        this.throwable = throwable;
        this.exitCode = exitCode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        crashHandler.sendFeedbackMail(throwable);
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
