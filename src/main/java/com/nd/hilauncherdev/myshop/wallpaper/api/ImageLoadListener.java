/*
 * WallpaperImageLoader calls it on the main thread, passing null when loading failed.
 */
package com.nd.hilauncherdev.myshop.wallpaper.api;

import android.graphics.drawable.Drawable;

/**
 * 壁纸图片异步加载完成的回调; url 是请求时的地址或路径
 */
public interface ImageLoadListener {

    void onDrawableLoaded(Drawable drawable, String url);
}
