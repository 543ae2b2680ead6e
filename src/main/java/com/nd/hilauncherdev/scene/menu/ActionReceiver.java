/*
 * Turns any received broadcast into three empty messages posted to the owning SceneMenu, always in
 * the order 4, 5, 8.
 */
package com.nd.hilauncherdev.scene.menu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ActionReceiver extends BroadcastReceiver {

    final SceneMenu manager;

    ActionReceiver(SceneMenu manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        manager.postEmptyMessage(4);
        manager.postEmptyMessage(5);
        manager.postEmptyMessage(8);
    }

}
