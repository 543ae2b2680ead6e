/*
 * Switches the launcher's loading dialog and, when switching it on, shows the message as a short
 * toast. Both must happen on the main thread, so a call from any other thread reposts this same
 * instance through runOnUiThread and returns.
 */
package com.nd.hilauncherdev.launcher;

import android.os.Looper;
import android.widget.Toast;

/**
 * Turns the loading dialog of the next load on or off; turning it on tells the user that a
 * restore is running. Runs itself again on the main thread when started elsewhere.
 */
class ShowRestoreProgressTask implements Runnable {
    final Launcher launcher;
    private final boolean show;
    private final String message;

    ShowRestoreProgressTask(Launcher launcher, boolean show, String message) {
        this.launcher = launcher;
        this.show = show;
        this.message = message;
    }

    @Override
    public void run() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            launcher.runOnUiThread(this);
            // Returning here keeps the dialog and toast from being touched off the main thread or
            // twice.
            return;
        }
        launcher.setLoadingDialogEnabled(show);
        if (show) {
            Toast.makeText(launcher, message, Toast.LENGTH_SHORT).show();
        }
    }
}
