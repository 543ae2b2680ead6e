/*
 * Accepts files whose names start with "wallpaper" and end with ".b"; unpackTheme uses it to pick
 * wallpapers from res/drawable.
 */
package com.nd.hilauncherdev.theme.loader;

import java.io.File;
import java.io.FileFilter;

/**
 * 壁纸文件过滤器
 */
class WallpaperFileFilter implements FileFilter {
    WallpaperFileFilter(ThemeLoader loader) {
    }

    @Override
    public boolean accept(File file) {
        String name = file.getName();
        return (name.endsWith(".b")) && (name.startsWith("wallpaper"));
    }
}
