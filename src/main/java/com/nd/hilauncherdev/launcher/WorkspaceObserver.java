/*
 * On any change to the observed content, restarts the application model's loader with all three
 * flags false; onChange runs on the handler given to the constructor.
 */
package com.nd.hilauncherdev.launcher;

import android.database.ContentObserver;
import android.os.Handler;

class WorkspaceObserver extends ContentObserver {
    final LauncherApplication application;

    WorkspaceObserver(LauncherApplication application, Handler handler) {
        super(handler);
        this.application = application;
    }

    @Override public void onChange(boolean selfChange) {
        this.application.model.startLoader(this.application, false, false, false);
    }
}
