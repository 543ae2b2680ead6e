/*
 * Runnable that restarts the application through AboutUtils, using the context captured when it
 * was constructed.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Context;

import com.nd.hilauncherdev.kitset.util.AboutUtils;

class ContextRunnable implements Runnable {
    private final Context context;

    ContextRunnable(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        AboutUtils.restartApp(this.context);
    }
}
