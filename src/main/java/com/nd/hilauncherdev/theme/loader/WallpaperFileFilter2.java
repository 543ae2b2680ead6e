/*
 * Applies the same wallpaper*.b name test as WallpaperFileFilter; loadInstalledTheme uses it to
 * pick wallpapers from res/drawable.
 */
package com.nd.hilauncherdev.theme.loader;

import java.io.File;
import java.io.FileFilter;

class WallpaperFileFilter2 implements FileFilter {
    WallpaperFileFilter2(ThemeLoader loader) {
    }

    @Override
    public boolean accept(File file) {
        String name = file.getName();
        return (name.endsWith(".b")) && (name.startsWith("wallpaper"));
    }
}
