/*
 * Holds the system shortcut Intent until run, then adds it to whichever workspace page is current
 * at that moment, through the same launcher call used for other shortcuts.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Intent;

/**
 * Adds a picked system shortcut to the current page once the workspace has zoomed back in.
 */
class AddSystemShortcutTask implements Runnable {
    final Launcher launcher;
    private final Intent data;

    AddSystemShortcutTask(Launcher launcher, Intent data) {
        this.launcher = launcher;
        this.data = data;
    }

    @Override
    public void run() {
        launcher.addShortcutFromIntent(data, launcher.workspace.getCurrentScreen());
    }
}
