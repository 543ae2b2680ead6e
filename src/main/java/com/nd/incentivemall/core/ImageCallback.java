package com.nd.incentivemall.core;

import android.graphics.Bitmap;

/**
 * imageLoader的结果回调
 */
public abstract interface ImageCallback {
	/**
	 * 加载完成回调
	 * @param loader 加载器
	 * @param url 图片地址
	 * @param bitmap 图片
	 */
	public abstract void onImageLoaded(ImageLoader loader, String url, Bitmap bitmap);

}
