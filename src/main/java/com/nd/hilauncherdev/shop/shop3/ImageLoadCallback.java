/*
 * Receivers get this on the main thread; drawable is null when the load failed.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.graphics.drawable.Drawable;

/**
 * 异步加载的图片就绪时回调; tag 是请求时的地址, 界面据此找到要显示它的视图
 */
public interface ImageLoadCallback {

    void onImageLoaded(Drawable drawable, String tag);
}
