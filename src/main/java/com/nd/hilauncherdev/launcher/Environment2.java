/*
 * Reads the application list on the calling thread and posts a BindItemsTask to the given handler,
 * which binds the list, together with the model, to the callback.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Context;
import android.os.Handler;

import com.nd.hilauncherdev.app.AppDataFactory;

import java.util.List;

/**
 * Loads the drawer's applications and folders (its table, filled from the launchable
 * applications on the first load) and hands the list to the launcher on the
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
        // A null callback marks a cancelled load and a null context gives no model, so either ends
        // the load without posting anything.
        if (callback == null || context == null) {
            return;
        }
        LauncherModel model = ((LauncherApplication) context.getApplicationContext()).getModel();
        List apps = AppDataFactory.loadAppList(context);
        handler.post(new BindItemsTask(model, callback, apps));
    }
}
