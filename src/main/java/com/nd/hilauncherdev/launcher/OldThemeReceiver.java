/*
 * On any non-null broadcast, posts an OldThemeRunnable to the launcher's handler, so the old theme
 * is applied in a later handler pass and not inside onReceive.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.basecontent.HiBroadcastReceiver;

class OldThemeReceiver extends HiBroadcastReceiver {
    final LauncherReceivers receivers;

    OldThemeReceiver(LauncherReceivers receivers) {
        this.receivers = receivers;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            receivers.launcher.handler.post(new OldThemeRunnable(this));
        }
    }
}
