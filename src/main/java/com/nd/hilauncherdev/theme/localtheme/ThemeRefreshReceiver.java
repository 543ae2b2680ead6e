/*
 * Reloads the store's cached theme list and favourites whenever the theme list refresh broadcast
 * that the store registered for arrives.
 */
package com.nd.hilauncherdev.theme.localtheme;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ThemeRefreshReceiver extends BroadcastReceiver {

    final LocalThemeStore manager;
    
    ThemeRefreshReceiver(LocalThemeStore store) {
        this.manager = store;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        manager.refresh();
    }

}
