/*
 * Holds only the launcher, and all the work is in Launcher.migrateLayout, which runs each time
 * this callback is invoked.
 */
package com.nd.hilauncherdev.launcher;

/**
 * No screen configuration of the new layout: the old one is migrated.
 */
class LoadFailureCallback implements Runnable {
    final Launcher launcher;

    LoadFailureCallback(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        launcher.migrateLayout();
    }
}
