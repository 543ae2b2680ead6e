/*
 * Page of wallpaper items laid out as rowCount by columnCount cells, which the adapter binds in
 * row-major order.
 */
package com.nd.hilauncherdev.myshop;

import java.util.List;

public class WallpaperGroup {
	
	final BaseBrowseActivity activity;

    public int rowCount;
    public int columnCount; 
    public List items;

    public WallpaperGroup(BaseBrowseActivity wallpaperActivity) {
        activity = wallpaperActivity;
    }
    
}
