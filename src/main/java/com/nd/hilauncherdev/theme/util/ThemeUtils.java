/*
 * Reads and writes the current theme id in the private "config" preferences and answers questions
 * about the current or a given theme: whether it is the default, whether its files are present,
 * and flags read from the theme's text settings. Availability checks look up the theme record
 * through ThemeFileUtil, then check the installed packages or the file system.
 */
package com.nd.hilauncherdev.theme.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.kitset.util.AppLauncherUtils;
import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.data.AptThemeInfo;
import com.nd.hilauncherdev.theme.data.ThemeFileUtil;

import java.io.File;

/**
 * 当前主题的ID及与之相关的判断；当前主题ID保存在 config 配置的 themeId 中，"0"为系统默认主题
 */
public class ThemeUtils {

    private static SharedPreferences getConfig(Context context) {
        return context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public static String getCurrentThemeId(Context context) {
        // Returns "0", the default theme, when no id has been saved yet.
        return getConfig(context).getString("themeId", "0");
    }

    public static void saveCurrentThemeId(Context context, String themeId) {
        // commit() writes synchronously, so a read right after this call sees the new id.
        getConfig(context).edit().putString("themeId", themeId).commit();
    }

    public static boolean isDefaultTheme(Context context) {
        return "0".equals(getCurrentThemeId(context));
    }

    public static boolean isThemeApplied(Context context) {
        return !isDefaultTheme(context);
    }

    /**
     * 当前主题是否为以APK安装的主题
     */
    public static boolean isUsingResourceThemePackage(Context context) {
        return ThemeFileUtil.getInstance().getThemeInfo().getType() == AptThemeInfo.TYPE_APK;
    }

    public static boolean hasThemeDirectory(Context context) {
        return new File(ThemeStorage.THEMES_DIR).isDirectory();
    }

    /**
     * 主题的文件是否都在：APK主题要求其包已安装，目录主题要求其目录存在
     */
    public static boolean isThemeAvailable(String themeId) {
        // The default theme needs no files, so it always counts as available.
        if ("0".equals(themeId)) {
            return true;
        }
        AptThemeInfo theme = ThemeFileUtil.getAptTheme(themeId);
        if (theme == null) {
            return false;
        }
        if (theme.getType() == AptThemeInfo.TYPE_APK) {
            // Uses the context held by ThemeStorage instead of a parameter, and treats the theme
            // id as the package name.
            return AppLauncherUtils.isPackageInstalled(ThemeStorage.getContext(), themeId);
        }
        return new File(theme.getFilePath()).isDirectory();
    }

    /**
     * @return 可用的主题原样返回，否则为系统默认主题"0"
     */
    public static String resolveThemeId(String themeId) {
        return isThemeAvailable(themeId) ? themeId : "0";
    }

    /**
     * 当前主题是否不画大图标的背景，由主题配置 hide_icon_background 为"1"指定
     */
    public static boolean isIconBackgroundHidden(Context themeContext) {
        return "1".equals(ThemeManager.getThemeText("hide_icon_background"));
    }

    /**
     * 音乐插件的封面是否旋转，主题配置 music_cover_rotation 为"0"时不旋转
     */
    public static boolean isRotationEnabled(Context context) {
        // A missing setting also leaves rotation on, because only the exact text "0" turns it off.
        return !"0".equals(ThemeManager.getThemeText("music_cover_rotation"));
    }

    /**
     * 默认的图标遮罩为不使用遮罩
     */
    public static String getDefaultMaskId(Context context) {
        return "0";
    }

    public static void setShowOldThemeDialog(Context context, boolean show) {
        getConfig(context).edit().putBoolean("show_old_theme_dialog", show).commit();
    }
}
