/*
 * Posted by the photo thumbnail loader after each photo, so the photo adapter redraws on the UI
 * thread.
 */
package com.nd.hilauncherdev.myphone.myfile;

class ImageRefreshRunnable implements Runnable {

	final ImageThumbnailLoaderTask loader;

	ImageRefreshRunnable(final ImageThumbnailLoaderTask loader) {
		this.loader = loader;
	}

	@Override
	public void run() {
		loader.activity.photoAdapter.notifyDataSetChanged();
	}
}
