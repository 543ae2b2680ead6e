/*
 * When the screen turns off, opens LockScreenActivity if the private zone's current mode owner id
 * is anything other than -1 and password validation is enabled. Unlike the other receivers here,
 * it extends the plain BroadcastReceiver.
 */
package com.nd.hilauncherdev.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.privatezone.LockScreenActivity;
import com.nd.hilauncherdev.privatezone.config.PrivateZoneConfig;

class ScreenOffReceiver extends BroadcastReceiver {
    final LauncherReceivers receivers;

    ScreenOffReceiver(LauncherReceivers receivers) {
        this.receivers = receivers;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (-1L != PrivateZoneConfig.getInstance(this.receivers.launcher).getCurModeOwnerId() && PrivateZoneConfig.getInstance(this.receivers.launcher).isPwdValidateEnabled()) {
            Intent lockIntent = new Intent(this.receivers.launcher, LockScreenActivity.class);
            // The activity is started with the new-task flag added to the Intent.
            lockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.receivers.launcher.startActivity(lockIntent);
        }
    }

}
