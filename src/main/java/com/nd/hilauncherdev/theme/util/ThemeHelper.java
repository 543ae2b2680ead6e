/*
 * Reads one flag from the current theme's text settings, and any value other than "1", or none,
 * means no widget background.
 */
package com.nd.hilauncherdev.theme.util;

import android.content.Context;

import com.nd.hilauncherdev.theme.ThemeManager;

/**
 * 主题对插件外观的设置
 */
public class ThemeHelper {

    /**
     * 当前主题是否要求插件显示背景，由主题配置 widget_background 为"1"指定
     */
    public static boolean hasWidgetBackground(Context context) {
        return "1".equals(ThemeManager.getThemeText("widget_background"));
    }
}
