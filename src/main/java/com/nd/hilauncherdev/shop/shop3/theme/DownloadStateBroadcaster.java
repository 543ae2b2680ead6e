/*
 * Builds one broadcast intent per state change; receivers read the theme id, the state code and
 * the progress from its extras.
 */
package com.nd.hilauncherdev.shop.shop3.theme;

import android.content.Context;
import android.content.Intent;

/**
 * 发出主题下载状态的广播 (com.nd.android.pandahome.theme.download)
 */
public class DownloadStateBroadcaster {

    public static final String ACTION = "com.nd.android.pandahome.theme.download";

    public static final int STATE_PAUSED = 2;

    public static final int STATE_CANCELLED = 5;

    public static void broadcast(Context context, String themeId, int state, int progress) {
        Intent intent = new Intent(ACTION);
        // Receivers must use these exact extra keys: "themeId", "state" and "progress".
        intent.putExtra("themeId", themeId);
        intent.putExtra("state", state);
        intent.putExtra("progress", progress);
        context.sendBroadcast(intent);
    }

    public static void broadcastCancel(Context context, String themeId) {
        // A cancel always reports progress 0.
        broadcast(context, themeId, STATE_CANCELLED, 0);
    }
}
