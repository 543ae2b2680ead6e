/*
 * Refreshes the launcher UI on request. Unless the "applyScene" extra is true, it first updates
 * the dock bar layout and turns wallpaper rolling on. In every case it refreshes the theme, clears
 * the temporary wallpaper kept by CropImageActivity and calls setWorkspaceScreen(300).
 */
package com.nd.hilauncherdev.launcher;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.basecontent.HiBroadcastReceiver;
import com.nd.hilauncherdev.myphone.mywallpaper.crop.CropImageActivity;
import com.nd.hilauncherdev.settings.PersonalSettings;
import com.nd.hilauncherdev.theme.helper.ThemeRefreshHelper;

class RefreshUIReceiver extends HiBroadcastReceiver {
    final LauncherReceivers receivers;

    RefreshUIReceiver(LauncherReceivers receivers) {
        this.receivers = receivers;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (null != intent) {
            boolean applyScene = intent.getBooleanExtra("applyScene", false);
            if (!applyScene) {
                receivers.launcher.updateDockbarLayout();
                PersonalSettings.getInstance().setScreenWallpaperRolling(true);
            }
            ThemeRefreshHelper.getInstance().refresh();
            CropImageActivity.clearTempWallpaper(receivers.launcher);
            receivers.launcher.setWorkspaceScreen(300);
        }
    }
}
