/*
 * Any received broadcast posts message 7 to the menu, whose handler then shows the
 * downloading-please-wait progress text.
 */
package com.nd.hilauncherdev.scene.menu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RetryReceiver extends BroadcastReceiver {

    final SceneMenu manager;

    RetryReceiver(SceneMenu manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        manager.postEmptyMessage(7);
    }

}
