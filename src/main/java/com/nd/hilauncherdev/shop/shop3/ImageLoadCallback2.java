/*
 * Delivered on the main thread; a null drawable means the load failed.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.graphics.drawable.Drawable;

/**
 * ImageLoader2 的大图加载完成回调; url 是请求的地址
 */
public interface ImageLoadCallback2 {

    void onImageLoaded(Drawable drawable, String url);
}
