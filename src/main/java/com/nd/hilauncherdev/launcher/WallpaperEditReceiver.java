/*
 * Prepares the next wallpaper-changed broadcast: it clears wallpaperChangePending and saves the
 * "isWallpaperRolling" extra, default true, for WallpaperChangedReceiver to apply. It then calls
 * setWorkspaceScreen(300).
 */
package com.nd.hilauncherdev.launcher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.hilauncherdev.basecontent.HiBroadcastReceiver;

class WallpaperEditReceiver extends HiBroadcastReceiver {
    final LauncherReceivers receivers;

    WallpaperEditReceiver(LauncherReceivers receivers) {
        this.receivers = receivers;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        receivers.wallpaperChangePending = false;
        Bundle bundle = intent.getExtras();
        receivers.wallpaperRolling = bundle.getBoolean("isWallpaperRolling", true);
        receivers.launcher.setWorkspaceScreen(300);
    }

}
