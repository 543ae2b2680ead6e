package com.nd.hilauncherdev.scene.shop;

import android.graphics.drawable.Drawable;

/**
 * 图片加载回调
 *
 */
public interface DrawableCallback {

    /**
     * 当图片加载完成时调用其方法
     */
    void onDrawableLoaded(Drawable drawable, String key);
}
