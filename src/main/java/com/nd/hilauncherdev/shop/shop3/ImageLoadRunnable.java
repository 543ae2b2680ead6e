/*
 * Runs off the UI thread to make sure the image at url is in the shop cache. It then posts an
 * ImageSetRunnable with the cached file path to the activity's uiHandler, so the thumbnail is set
 * on the handler's thread.
 */
package com.nd.hilauncherdev.shop.shop3;

import com.nd.hilauncherdev.shop.ShopUtils;
import com.nd.hilauncherdev.shop.shop3.theme.ThemeShopApi;

class ImageLoadRunnable implements Runnable {

	private final String url;
	final ThemeShopV2ThemeDetailActivity activity;

	ImageLoadRunnable(final ThemeShopV2ThemeDetailActivity activity, final String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void run() {
		ThemeShopApi.ensureFileCached(url);
		final String destination = ShopUtils.getCachedFilePath(url, ShopUtils.cacheDir);
		activity.uiHandler.post(new ImageSetRunnable(this, destination));
	}
}
