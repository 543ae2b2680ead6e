/*
 * Holds the widget Intent until run, then passes it to the launcher's bindNewAppWidget, which does
 * the binding.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Intent;

/**
 * Binds a configured app widget once the workspace has zoomed back in.
 */
class AddWidgetTask implements Runnable {
    final Launcher launcher;
    private final Intent data;

    AddWidgetTask(Launcher launcher, Intent data) {
        this.launcher = launcher;
        this.data = data;
    }

    @Override
    public void run() {
        launcher.bindNewAppWidget(data);
    }
}
