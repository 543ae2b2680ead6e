/*
 * Broadcast receiver that calls refreshPreferences on the settings activity for every intent it
 * receives, without checking the intent's action or extras.
 */
package com.nd.hilauncherdev.privatezone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SettingsRefreshReceiver extends BroadcastReceiver {
    final SettingsActivity activity;

    SettingsRefreshReceiver(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.activity.refreshPreferences();
    }
}
