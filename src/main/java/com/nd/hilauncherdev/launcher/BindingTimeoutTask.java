/*
 * Unlocks the screen orientation before marking binding finished, which reaches the same end state
 * as BindingFinishTask and also frees the orientation.
 */
package com.nd.hilauncherdev.launcher;

/**
 * Runs when binding has not finished 4 s after it started: releases the orientation and treats
 * binding as finished, so the launcher stays usable.
 */
class BindingTimeoutTask implements Runnable {
    final Launcher launcher;

    BindingTimeoutTask(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        launcher.unlockScreenOrientation();
        launcher.setBindingFinished(true);
    }
}
