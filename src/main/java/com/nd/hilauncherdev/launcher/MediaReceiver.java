/*
 * Reacts to external storage being removed or attached again. On unmount, it switches to the
 * default scene when a scene desktop is active. On a mount that follows an unmount, it reapplies
 * the current theme without its wallpaper if that theme is no longer available.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.basecontent.HiBroadcastReceiver;
import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.kitset.util.TelephoneUtil;
import com.nd.hilauncherdev.scene.SceneManager;
import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.util.ThemeUtils;

class MediaReceiver extends HiBroadcastReceiver {

    /**
     * Last known mount state. The constructor sets it from the real state, so a mount broadcast
     * while storage is already present does nothing.
     */
    private boolean mounted = true;

    final LauncherReceivers receivers;

    MediaReceiver(LauncherReceivers receivers) {
        this.receivers = receivers;
        mounted = TelephoneUtil.isExternalStorageMounted();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_MEDIA_UNMOUNTED.equals(action)) {
            mounted = false;
            if (ThemeStorage.isSceneDesktop()) SceneManager.getInstance(context).applyDefaultScene();
        } else if (Intent.ACTION_MEDIA_MOUNTED.equals(action) && !mounted) {
            mounted = true;
            // 主题缺失修复
            if (!ThemeUtils.isThemeAvailable(ThemeStorage.getCurrentThemeId())) {
                ThemeManager.applyThemeNoWallpaperWithWaitDialog(
                                                                  receivers.launcher, ThemeUtils
                                                                          .resolveThemeId(ThemeStorage.getCurrentThemeId()),
                                                                  true);

            }
        }
    }
}
