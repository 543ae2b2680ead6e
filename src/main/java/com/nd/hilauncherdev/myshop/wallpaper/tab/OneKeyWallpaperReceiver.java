/*
 * Receiver that calls the tab's showLoadingState when the one-key wallpaper notify action arrives;
 * a null intent or any other action is ignored.
 */
package com.nd.hilauncherdev.myshop.wallpaper.tab;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 一键换壁纸取到了新的壁纸: 重新列出缓存中的壁纸
 */
class OneKeyWallpaperReceiver extends BroadcastReceiver {

    final OneKeyWallpaperTab tab;

    OneKeyWallpaperReceiver(OneKeyWallpaperTab tab) {
        this.tab = tab;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && "com.nd.hilauncherdev.myshop.wallpaper.view.OneKeyWallpaperNotify".equals(intent.getAction()))
            tab.showLoadingState();
    }
}
