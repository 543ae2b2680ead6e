/*
 * Receives a loaded cover thumbnail and sets it on the bucket cell's image. The key string must
 * parse as an integer, or parseInt throws; null bitmaps leave the placeholder in place.
 */
package com.nd.hilauncherdev.myphone.myfile.adapter;

import android.graphics.Bitmap;

import com.nd.hilauncherdev.myphone.myfile.thumb.ThumbnailListener;

class PhotoBucketCallback implements ThumbnailListener {

	final PhotoBucketAdapter adapter;
	private final PhotoBucketHolder holder;

	PhotoBucketCallback(PhotoBucketAdapter adapter, PhotoBucketHolder photoBucketHolder) {
		this.adapter = adapter;
		holder = photoBucketHolder;
	}

	public void onThumbnailLoaded(Bitmap bitmap, String path) {
		// Skip results for a recycled holder that now shows another bucket
		if (bitmap != null
				&& Integer.parseInt(path) == holder.bucket.coverId)
			holder.image.setImageBitmap(bitmap);
	}
}
