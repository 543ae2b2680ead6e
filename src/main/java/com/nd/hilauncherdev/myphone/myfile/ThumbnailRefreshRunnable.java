/*
 * Posted by the cover loader after each bucket, so the category adapter redraws on the UI thread.
 */
package com.nd.hilauncherdev.myphone.myfile;

class ThumbnailRefreshRunnable implements Runnable {

	final ThumbnailLoaderTask loader;

	ThumbnailRefreshRunnable(final ThumbnailLoaderTask loader) {
		this.loader = loader;
	}

	@Override
	public void run() {
		loader.activity.photoCategoryAdapter.notifyDataSetChanged();
	}
}
