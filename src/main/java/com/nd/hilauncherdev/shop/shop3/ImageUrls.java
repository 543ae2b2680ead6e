/*
 * Static helpers: url cleanup for preview images, a check for installed packages, and the choice
 * between applying a ready theme and installing its package.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.content.Context;
import android.content.pm.PackageManager;

import com.nd.hilauncherdev.shop.shop3.db.DownTaskStore;

/**
 * 预览图地址的整理, 以及已下载主题的应用
 */
public class ImageUrls {

    /** 去掉首尾空白, 空格转为 %20; null 为 "" */
    public static String formatUrl(String url) {
        // replaceAll takes a regex, here a single space. Example: "  a b.jpg " becomes
        // "a%20b.jpg".
        return url == null ? "" : url.trim().replaceAll(" ", "%20");
    }

    public static String getImageUrl(String path) {
        return formatUrl(path);
    }

    public static String toPreviewUrl(String url) {
        return formatUrl(url);
    }

    public static boolean isInstalled(Context context, String packageName) {
        try {
            // Flags 0 requests basic package info only; the exception is what signals that the
            // package is not installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 请求桌面应用已下载的主题. 装好的主题以新主题号应用, 尚未装好时先安装主题包.
     * 返回所应用的主题号, 没有可应用的主题时为 null.
     */
    public static String applyTheme(Context context, String themeId, String serverThemeId, String themeName,
            String filePath) {
        // Lookup order is the store's ready id for serverThemeId, then themeId. A stored empty
        // string does not fall back to themeId and leads to the install branch instead.
        String readyId = DownTaskStore.getInstance(context).getReadyThemeId(serverThemeId);
        if (readyId == null)
            readyId = themeId;
        if (readyId == null || readyId.length() == 0) {
            if (filePath == null)
                return null;
            ThemeShopV3LauncherExAPI.installTheme(context, filePath, serverThemeId);
            return null;
        }
        ThemeShopV3LauncherExAPI.requestThemeApply(context, readyId, themeName, serverThemeId);
        return readyId;
    }
}
