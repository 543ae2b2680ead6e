/*
 * Lets the apps in a result Intent be added to the workspace later. When run, it passes the stored
 * launcher and Intent to LauncherIntentHandler.addShortcutsFromResult, and it is posted after a
 * drag is cancelled.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Intent;

/**
 * 工作区添加图标
 */
class AddShortcutsRunnable implements Runnable {
    private final Launcher launcher;
    private final Intent intent;

    AddShortcutsRunnable(Launcher launcher, Intent intent) {
        this.launcher = launcher;
        this.intent = intent;
    }

    @Override
    public void run() {
        LauncherIntentHandler.addShortcutsFromResult(launcher, intent);
    }
}
