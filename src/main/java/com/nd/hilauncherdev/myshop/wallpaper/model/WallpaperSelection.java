/*
 * Process-wide singleton that carries the wallpaper list and chosen position from a list to the
 * browse page; every accessor synchronizes on the instance.
 */
package com.nd.hilauncherdev.myshop.wallpaper.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表中点选的壁纸: 打开浏览页时交给它的壁纸列表与选中的位置
 */
public class WallpaperSelection {

    private static final WallpaperSelection instance = new WallpaperSelection();

    private List wallpapers = new ArrayList();

    private int position = 0;

    public static WallpaperSelection getInstance() {
        return instance;
    }

    public synchronized List getWallpapers() {
        return wallpapers;
    }

    public synchronized void setWallpapers(List wallpapers) {
        // Stores a copy, so later changes to the caller's list are not seen, and null becomes
        // empty; getWallpapers returns this internal list itself.
        this.wallpapers = wallpapers == null ? new ArrayList() : new ArrayList(wallpapers);
    }

    public synchronized int getSelectedIndex() {
        return position;
    }

    public synchronized void setPosition(int position) {
        this.position = position;
    }
}
