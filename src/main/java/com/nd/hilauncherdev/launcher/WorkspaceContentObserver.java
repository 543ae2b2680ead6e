/*
 * Calls startWidgetListening on the held launcher each time the observed content reports a change.
 */
package com.nd.hilauncherdev.launcher;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * Told when the app widgets were reset; the widget host listens again.
 */
class WorkspaceContentObserver extends ContentObserver {
    final Launcher launcher;

    WorkspaceContentObserver(Launcher launcher) {
        // The Handler binds to the constructing thread's Looper, so onChange runs on that thread,
        // which must already have a Looper.
        super(new Handler());
        this.launcher = launcher;
    }

    @Override
    public void onChange(boolean selfChange) {
        launcher.startWidgetListening();
    }
}
