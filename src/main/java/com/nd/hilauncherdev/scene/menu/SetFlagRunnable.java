/*
 * When run, sets the menu's pendingShow flag; nothing here ever clears it.
 */
package com.nd.hilauncherdev.scene.menu;

class SetFlagRunnable implements Runnable {

    final SceneMenu manager;

    SetFlagRunnable(SceneMenu manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.pendingShow = true;
    }

}
