/*
 * Forces ThemeFileUtil to re-read the current theme and returns that fresh AptThemeInfo.
 */
package com.nd.hilauncherdev.theme.data;

import android.content.Context;

/**
 * 读出当前主题
 */
public class ThemeDataLoader {

    public static AptThemeInfo load(Context context) {
        return ThemeFileUtil.reload().getThemeInfo();
    }
}
