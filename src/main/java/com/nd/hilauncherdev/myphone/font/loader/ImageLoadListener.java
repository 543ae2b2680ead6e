/*
 * Callbacks for finished asynchronous loads, each given the result and the key that was passed to
 * the loader.
 */
package com.nd.hilauncherdev.myphone.font.loader;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * 异步加载图片结果监听
 */
public interface ImageLoadListener {
	
	void onDrawableLoaded(Drawable drawable, String imageUrl);

	void onBitmapLoaded(Bitmap bitmap, String imageUrl);
}
