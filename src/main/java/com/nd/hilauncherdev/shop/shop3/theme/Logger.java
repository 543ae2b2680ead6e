/*
 * Writes download-start, download-failure and install events to the Android log under one fixed
 * tag, info for progress and warning for failure; values are concatenated as given, so a null id
 * prints as "null".
 */
package com.nd.hilauncherdev.shop.shop3.theme;

import android.content.Context;
import android.util.Log;

/**
 * 主题下载与安装的日志
 */
public class Logger {

    private static final String TAG = "com.nd.hilauncherdev.shop3.down";

    public static void logDownloadStart(Context context, String themeId) {
        Log.i(TAG, "download start, themeId=" + themeId);
    }

    public static void logDownloadFail(Context context, String themeId) {
        Log.w(TAG, "download failed, themeId=" + themeId);
    }

    public static void logInstall(Context context, String themeId, String newThemeId, String path) {
        Log.i(TAG, "install, themeId=" + themeId + ", newThemeId=" + newThemeId + ", path=" + path);
    }
}
