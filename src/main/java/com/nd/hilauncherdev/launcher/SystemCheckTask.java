/*
 * Shows the confirm dialog only when the activity is not finishing, the screen measures under 6
 * inches and the fixed package is installed. The checks run in that order and stop at the first
 * one that fails.
 */
package com.nd.hilauncherdev.launcher;

import com.nd.hilauncherdev.kitset.util.AppLauncherUtils;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;

/**
 * On a phone-sized screen with the phone launcher installed, offers to switch to it.
 */
class SystemCheckTask implements Runnable {
    final Launcher launcher;

    SystemCheckTask(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        if (!launcher.isFinishing() && ScreenMetrics.getScreenInches(launcher) < 6
                && AppLauncherUtils.isPackageInstalled(launcher, "com.nd.android.pandahome2")) {
            launcher.showConfirmDialog();
        }
    }
}
