/*
 * Passes the current configuration orientation to the launcher's lightbar height update; it holds
 * only the launcher, so the same instance can be posted again.
 */
package com.nd.hilauncherdev.launcher;

/**
 * Fits the line indicator above the dock once the launcher views are laid out.
 */
class LightbarPostTask implements Runnable {
    final Launcher launcher;

    LightbarPostTask(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        launcher.updateLightbarHeight(launcher.getResources().getConfiguration().orientation);
    }
}
