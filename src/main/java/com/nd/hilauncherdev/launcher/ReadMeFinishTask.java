/*
 * Migrates the layout first, then sends a refresh only while the static sWorkspaceReady flag is
 * false, so a workspace that is already shown is not loaded again.
 */
package com.nd.hilauncherdev.launcher;

/**
 * After the read-me screen: migrates an old layout and, while nothing is shown yet, loads the
 * workspace.
 */
class ReadMeFinishTask implements Runnable {
    final Launcher launcher;

    ReadMeFinishTask(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        launcher.migrateLayout();
        if (!Launcher.sWorkspaceReady) {
            launcher.sendRefreshMessage();
        }
    }
}
