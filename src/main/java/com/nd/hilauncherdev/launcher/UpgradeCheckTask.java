/*
 * Runs as a plain Runnable and, when run, starts SoftUpdateService with an explicit intent built
 * on the launcher it was given at construction.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Intent;

import com.nd.hilauncherdev.webconnect.versionupdate.SoftUpdateService;

/**
 * Checks for a newer version of the launcher.
 */
class UpgradeCheckTask implements Runnable {
    final Launcher launcher;

    UpgradeCheckTask(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        // the service checks in the background and schedules the next check
        launcher.startService(new Intent(launcher, SoftUpdateService.class));
    }
}
