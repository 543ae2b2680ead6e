package com.nd.hilauncherdev.launcher;

import android.content.Context;
import android.os.Handler;

import java.util.List;

/**
 * Loads the launchable applications for the drawer and hands the list to the launcher on the
 * handler's thread.
 */
class Environment2 {

    private final LoaderCallback callback;
    private final Handler handler;

    Environment2(LoaderCallback callback, Handler handler) {
        this.callback = callback;
        this.handler = handler;
    }

    /**
     * Does nothing when the load was cancelled (no callback).
     */
    void start(Context context) {
        if (callback == null || context == null) {
            return;
        }
        LauncherModel model = ((LauncherApplication) context.getApplicationContext()).getModel();
        List apps = model.loadPackageApps(context, null);
        handler.post(new BindItemsTask(model, callback, apps));
    }
}
