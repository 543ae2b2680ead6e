/*
 * Each call overwrites the previous time stored for the same theme id; commit writes synchronously
 * on the calling thread.
 */
package com.nd.hilauncherdev.shop.shop3.down;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 记下用户暂停的主题下载及时间 (shopdataprefs 中 "paused_" + 主题号)
 */
public class DownloadRecorder {

    public static void record(Context context, int themeId) {
        SharedPreferences sp = context.getSharedPreferences("shopdataprefs", Context.MODE_PRIVATE);
        sp.edit().putLong("paused_" + themeId, System.currentTimeMillis()).commit();
    }
}
