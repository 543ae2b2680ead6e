package com.nd.hilauncherdev.wallpaper;

public class WallpaperChangeManager {
}
