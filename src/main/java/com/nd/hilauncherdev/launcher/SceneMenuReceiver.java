/*
 * Hides the scene manager's menu whenever a broadcast arrives; the Intent is never read, so only
 * the registered filter decides what triggers it.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.basecontent.HiBroadcastReceiver;

class SceneMenuReceiver extends HiBroadcastReceiver {
    final LauncherReceivers receivers;

    SceneMenuReceiver(LauncherReceivers receivers) {
        this.receivers = receivers;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        receivers.launcher.getSceneManager().hideMenu();
    }
}
