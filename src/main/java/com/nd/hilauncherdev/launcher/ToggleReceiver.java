/*
 * Copies the "flashToggle" extra, default false, into the static SystemToggler.showWarning flag
 * when the toggler's action arrives; the flag is global, so the most recent broadcast wins.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.basecontent.HiBroadcastReceiver;
import com.nd.hilauncherdev.kitset.systemtoggler.SystemToggler;

class ToggleReceiver extends HiBroadcastReceiver {
    final LauncherReceivers receivers;

    ToggleReceiver(LauncherReceivers recivers) {
        this.receivers = recivers;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(SystemToggler.receiveAction)) {
            SystemToggler.showWarning = intent.getBooleanExtra(
                    "flashToggle", false);
        }
    }
}
