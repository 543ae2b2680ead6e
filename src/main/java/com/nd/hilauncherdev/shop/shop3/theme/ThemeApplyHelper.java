/*
 * Reports the theme as paused with progress 0 through DownloadStateBroadcaster, so any receiver of
 * that broadcast refreshes it.
 */
package com.nd.hilauncherdev.shop.shop3.theme;

import android.content.Context;

/**
 * 下载暂停后通知各主题列表刷新该主题的状态
 */
public class ThemeApplyHelper {

    public static void update(Context context, String themeId) {
        DownloadStateBroadcaster.broadcast(context, themeId, DownloadStateBroadcaster.STATE_PAUSED, 0);
    }
}
