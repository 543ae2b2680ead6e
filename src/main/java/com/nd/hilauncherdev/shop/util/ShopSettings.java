/*
 * Reads and writes one boolean in the private "config" preferences file; isEnabled and
 * isAutoDownload return the same value.
 */
package com.nd.hilauncherdev.shop.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 主题商店设置: 下载提醒开关, 存在 "config" 中, 默认打开
 */
public class ShopSettings {

    private static final String KEY_AUTO_DOWNLOAD = "is_theme_download_notify";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public static boolean isAutoDownload(Context context) {
        // An absent key reads as true.
        return prefs(context).getBoolean(KEY_AUTO_DOWNLOAD, true);
    }

    public static void setAutoDownload(Context context, boolean value) {
        // commit writes synchronously on the calling thread.
        prefs(context).edit().putBoolean(KEY_AUTO_DOWNLOAD, value).commit();
    }

    public static boolean isEnabled(Context context) {
        return isAutoDownload(context);
    }
}
