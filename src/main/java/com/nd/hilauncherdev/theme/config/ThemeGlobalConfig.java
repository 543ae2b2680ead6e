/*
 * Static holders with no synchronization: the theme is null and the icon style is 0 until the
 * setters run.
 */
package com.nd.hilauncherdev.theme.config;

import com.nd.hilauncherdev.theme.data.AptThemeInfo;

/**
 * 桌面启动时读出的当前主题和图标风格
 */
public class ThemeGlobalConfig {

    private static AptThemeInfo themeData;
    private static int iconStyle;

    public static AptThemeInfo getThemeData() {
        return themeData;
    }

    public static void setThemeData(AptThemeInfo data) {
        themeData = data;
    }

    public static int getIconStyle() {
        return iconStyle;
    }

    public static void setIconStyle(int style) {
        iconStyle = style;
    }
}
