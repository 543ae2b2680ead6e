package com.nd.hilauncherdev.privatezone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Each minute, and when the screen turns on or off, the lock screen shows the time again.
 */
class TimeTickReceiver extends BroadcastReceiver {
    final LockScreenActivity activity;

    TimeTickReceiver(LockScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.updateTimeAndDate();
    }
}
