/*
 * Idle handler that lets the drawer main view show its held-back items once the main thread has
 * nothing else to do.
 */
package com.nd.hilauncherdev.launcher;

import android.os.MessageQueue;

import com.nd.hilauncherdev.drawer.view.DrawerMainView;

/**
 * Once the main thread is idle after loading, the drawer shows the applications it holds back.
 */
class IdleDrawerTask implements MessageQueue.IdleHandler {
    final Launcher launcher;

    IdleDrawerTask(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public boolean queueIdle() {
        if (launcher.appDrawer instanceof DrawerMainView) {
            ((DrawerMainView) launcher.appDrawer).flushPendingItems();
        }
        // Returning false removes the handler after this one run.
        return false;
    }
}
