package com.nd.hilauncherdev.myphone.mytheme.remote;

import android.graphics.drawable.Drawable;

/**
 * 异步加载图片完成的回调
 */
public interface ImageCallback {

	/**
	 * @param drawable 加载到的图片, 失败时为null
	 * @param url 图片地址
	 */
	void imageLoaded(Drawable drawable, String url);
}
