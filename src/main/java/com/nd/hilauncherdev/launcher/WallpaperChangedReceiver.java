/*
 * Finishes the two-step wallpaper update begun by WallpaperEditReceiver, and updates blur after
 * every wallpaper change.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.basecontent.HiBroadcastReceiver;
import com.nd.hilauncherdev.kitset.Logger;
import com.nd.hilauncherdev.myphone.mywallpaper.crop.CropImageActivity;
import com.nd.hilauncherdev.settings.PersonalSettings;

class WallpaperChangedReceiver extends HiBroadcastReceiver {
    final LauncherReceivers receivers;

    WallpaperChangedReceiver(LauncherReceivers receivers) {
        this.receivers = receivers;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // When an edit is pending, the saved rolling choice is stored and applied, then the flag
        // is reset. Later changes made without an edit take the else branch and only clear the
        // temporary cropped wallpaper.
        if (!receivers.wallpaperChangePending) {
            PersonalSettings.getInstance().setScreenWallpaperRolling(receivers.wallpaperRolling);
            receivers.launcher.workspace.applyWallpaperRolling();
            receivers.wallpaperChangePending = true;
        } else {
            CropImageActivity.clearTempWallpaper(receivers.launcher);
        }
        Logger.info("Launcher", "Wallpaper Changed...");

        receivers.launcher.updateBlur();

    }

}
