/*
 * Adds only a display string for the file size to WallpaperItem.
 */
package com.nd.hilauncherdev.myshop.wallpaper.model;

/**
 * 存储卡上的壁纸, 带文件大小的显示文本
 */
public class LocalWallpaper extends WallpaperItem {

    public String fileSize;
}
