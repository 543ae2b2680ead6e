/*
 * Each run builds a fresh Environment2 from the launcher and its handler and starts it, so no
 * state carries over between refreshes.
 */
package com.nd.hilauncherdev.launcher;

/**
 * Reads the launchable applications again and hands them to the drawer.
 */
class AppsRefreshTask implements Runnable {

    final Launcher launcher;

    AppsRefreshTask(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        new Environment2(launcher, launcher.handler).start(launcher);
    }
}
