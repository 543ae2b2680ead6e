/*
 * Shows the upgrade dialog only while the activity is not finishing, so no dialog is raised for an
 * activity that is on its way out.
 */
package com.nd.hilauncherdev.launcher;

/**
 * Runs a few seconds after the first load: offers to install a phone launcher already downloaded.
 */
class StartupTask implements Runnable {
    final Launcher launcher;

    StartupTask(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        if (!launcher.isFinishing()) {
            launcher.showUpgradeDialog();
        }
    }
}
