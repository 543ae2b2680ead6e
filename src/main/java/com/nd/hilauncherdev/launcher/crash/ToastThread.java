/*
 * Shows the mail-failure toast from a thread of its own, because Toast needs a Looper; loop keeps
 * the thread alive so the toast can display.
 */
package com.nd.hilauncherdev.launcher.crash;

import android.os.Looper;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R;

/**
 * 弹出Toast线程
 *
 */
class ToastThread extends Thread {

    final CrashHandler crashHandler;

    ToastThread(CrashHandler crashHandler) {
        this.crashHandler = crashHandler;
    }

    @Override
    public void run() {
        Looper.prepare();
        Toast.makeText(crashHandler.context, R.string.crash_toast_text, Toast.LENGTH_LONG).show();
        Looper.loop();
    }
}
