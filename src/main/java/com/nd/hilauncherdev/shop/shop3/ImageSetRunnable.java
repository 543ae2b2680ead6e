/*
 * Posted by ImageLoadRunnable to set the activity's thumbnailImage from the cached file path; it
 * touches a view, so it runs through uiHandler rather than on the loading thread.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.net.Uri;

class ImageSetRunnable implements Runnable {

	private final String url;
	final ImageLoadRunnable loader;

	ImageSetRunnable(final ImageLoadRunnable loader, final String url) {
		this.loader = loader;
		this.url = url;
	}

	@Override
	public void run() {
		loader.activity.thumbnailImage.setImageURI(Uri.parse(url));
	}
}
