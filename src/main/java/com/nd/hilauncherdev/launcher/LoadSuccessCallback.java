/*
 * Checks the static sShowReadMe flag and the launcher's hasUpdated flag; either one starts the
 * read-me screen, and otherwise the callback does nothing.
 */
package com.nd.hilauncherdev.launcher;

/**
 * The screen configuration is ready: after an update or with a pending read-me, the read-me
 * screen is shown first.
 */
class LoadSuccessCallback implements Runnable {
    final Launcher launcher;

    LoadSuccessCallback(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        if (Launcher.sShowReadMe || launcher.hasUpdated) {
            launcher.startReadMe();
        }
    }
}
