/*
 * A Runnable for delayed posting whose only action is asking the launcher to send its refresh
 * message.
 */
package com.nd.hilauncherdev.launcher;

/**
 * Reloads the workspace a moment after a new pattern was applied.
 */
class DelayedRefreshTask implements Runnable {
    final Launcher launcher;

    DelayedRefreshTask(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        launcher.sendRefreshMessage();
    }
}
