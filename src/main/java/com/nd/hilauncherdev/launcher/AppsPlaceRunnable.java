/*
 * Holds a launcher and a result Intent so the apps can be placed later. When run, it passes them
 * to LauncherIntentHandler.placeAppsFromResult, and it is posted after a drag is cancelled.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Intent;

class AppsPlaceRunnable implements Runnable {
    private final Launcher launcher;
    private final Intent intent;

    AppsPlaceRunnable(Launcher launcher, Intent intent) {
        this.launcher = launcher;
        this.intent = intent;
    }

    @Override
    public void run() {
        LauncherIntentHandler.placeAppsFromResult(launcher, intent);
    }
}
