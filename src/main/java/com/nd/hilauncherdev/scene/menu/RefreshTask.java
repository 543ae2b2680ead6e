/*
 * Registers scenes already on the device, reloads the adapter's list, then posts messages 4 and 1;
 * code 1 makes the handler set up the grid.
 */
package com.nd.hilauncherdev.scene.menu;

import com.nd.hilauncherdev.scene.shop.SceneOperator;

class RefreshTask implements Runnable {

    final SceneMenu manager;

    RefreshTask(SceneMenu manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        SceneOperator.getInstance().addExistedLocalScenes();
        manager.adapter.reloadScenes();
        manager.postEmptyMessage(4);
        manager.postEmptyMessage(1);
    }

}
