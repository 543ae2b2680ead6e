/*
 * Receives the bitmap from a load task started by ImageLoader, removes that URL from the loader's
 * pending map, then passes the result to the caller's callback.
 */
package com.nd.incentivemall.core;

import android.graphics.Bitmap;

/**
 * 图片异步加载的加载结果
 * 
 */
class ImageLoadListener extends BitmapHandler {
	final ImageLoader loader;
	private String url;
	private ImageCallback callback;

	public ImageLoadListener(ImageLoader loader, String url,
			ImageCallback callback) {
		this.loader = loader;
		this.url = url;
		this.callback = callback;
	}

	@Override
	public void onBitmap(Bitmap bitmap) {
		// The URL is cleared before the callback runs, so a later loadImage for the same URL can
		// start a new request.
		loader.pendingRequests.remove(url);
		if (callback != null)
			callback.onImageLoaded(loader, url, bitmap);
	}
}
