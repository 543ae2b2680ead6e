/*
 * Reads the page count saved for the new layout into the launcher's static screen count, then
 * marks the launcher for a full reload and asks it to refresh.
 */
package com.nd.hilauncherdev.launcher;

/**
 * Reloads the workspace after the old layout was moved to the new page count.
 */
class LayoutMigrationTask implements Runnable {
    final Launcher launcher;

    LayoutMigrationTask(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        Launcher.screenCount = com.nd.hilauncherdev.kitset.ScreenConfig.getScreenCount(launcher);
        // Set before sendRefreshMessage, so the refresh it triggers already sees that a reload is
        // needed.
        launcher.needsReload = true;
        launcher.sendRefreshMessage();
    }
}
