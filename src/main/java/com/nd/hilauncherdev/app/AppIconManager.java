/*
 * Scales cached app icons down to the launcher's icon dimension. Themed icons are skipped unless
 * includeThemed is set.
 */
package com.nd.hilauncherdev.app;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.launcher.IconCacheEntry;

/**
 * 统一图标缓存中应用图标的尺寸：大于桌面图标尺寸的图标缩到该尺寸，主题图标保持主题给的尺寸
 */
public class AppIconManager {

    private static final AppIconManager instance = new AppIconManager();

    public static AppIconManager getInstance() {
        return instance;
    }

    /**
     * @param includeThemed 主题图标是否也缩放
     */
    public void updateIcon(Context context, IconCacheEntry entry, ComponentName component, boolean includeThemed) {
        // Nothing is done for a missing or recycled icon, or for a themed icon when includeThemed
        // is false.
        if (entry == null || entry.icon == null || entry.icon.isRecycled() || (entry.themed && !includeThemed)) {
            return;
        }
        int size = context.getResources().getDimensionPixelSize(R.dimen.app_icon_size);
        // Only an icon larger on either side is scaled, always to a size by size square. With size
        // 72, a 96x80 or a 100x50 icon becomes 72x72, while a 64x64 icon stays unchanged.
        if (size > 0 && (entry.icon.getWidth() > size || entry.icon.getHeight() > size)) {
            entry.icon = Bitmap.createScaledBitmap(entry.icon, size, size, true);
        }
    }
}
