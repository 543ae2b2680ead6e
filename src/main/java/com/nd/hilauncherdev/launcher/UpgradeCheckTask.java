package com.nd.hilauncherdev.launcher;

import com.nd.hilauncherdev.webconnect.versionupdate.UpdateChecker;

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
        UpdateChecker.checkUpdate(launcher, launcher.handler, false);
    }
}
