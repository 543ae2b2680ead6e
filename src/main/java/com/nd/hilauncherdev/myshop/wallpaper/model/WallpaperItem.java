/*
 * Base data holder for wallpaper list entries; the three boolean flags start out false.
 */
package com.nd.hilauncherdev.myshop.wallpaper.model;

/**
 * 列表中的一张壁纸: 标题, 本地文件, 显示用的缩略图, 以及在列表中的状态
 */
public class WallpaperItem {

    public String title;

    /** 壁纸文件 (本地壁纸) */
    public String filePath;

    /** 显示用的缩略图路径或地址 */
    public String previewPath;

    public boolean selected;

    public boolean browsing;

    public boolean clicked;
}
