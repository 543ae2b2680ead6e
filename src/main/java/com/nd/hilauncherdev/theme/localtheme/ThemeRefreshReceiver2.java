/*
 * Broadcast receiver that ignores what the intent carries. For every intent it starts
 * ReceiverRefreshTask through ThreadUtils.runInBackground, and that task reloads the activity's
 * theme list.
 */
package com.nd.hilauncherdev.theme.localtheme;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.basecontent.HiBroadcastReceiver;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;

class ThemeRefreshReceiver2 extends HiBroadcastReceiver {

    final LocalThemeManagerActivity activity;

    ThemeRefreshReceiver2(LocalThemeManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ThreadUtils.runInBackground(new ReceiverRefreshTask(this));
    }
}
