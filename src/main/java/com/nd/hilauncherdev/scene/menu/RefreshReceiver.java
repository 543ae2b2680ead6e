/*
 * Any received broadcast posts empty message 3 to the menu, leaving all the work to the menu's
 * handler.
 */
package com.nd.hilauncherdev.scene.menu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RefreshReceiver extends BroadcastReceiver {

    final SceneMenu manager;

    RefreshReceiver(SceneMenu manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        manager.postEmptyMessage(3);
    }

}
