package com.nd.hilauncherdev.kitset.util;

import android.graphics.drawable.Drawable;

/**
 * 图片加载的事件监听器
 */
public interface ImageLoadListener {

    /**
     * 成功加载图片，获取图片实例
     */
    void onImageLoaded(Drawable drawable, String imageUrl);
    
}
