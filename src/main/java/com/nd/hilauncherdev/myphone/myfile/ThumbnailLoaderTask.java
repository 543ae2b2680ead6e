/*
 * Background task that loads a cover bitmap for each photo bucket, using the bucket id as the
 * image path, and stores it on the category as a soft reference. After every bucket, whether its
 * cover loaded or failed, it posts a refresh of the category adapter.
 */
package com.nd.hilauncherdev.myphone.myfile;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.myphone.myfile.adapter.PhotoCategory;

import java.lang.ref.SoftReference;
import java.util.List;

class ThumbnailLoaderTask extends AsyncTask {

	final MyFileMgsActivity activity;

	ThumbnailLoaderTask(final MyFileMgsActivity activity) {
		super();
		this.activity = activity;
	}

	protected Void loadThumbnails(final Void... params) {
		final List photoCategories = activity.photoCategoryAdapter.getCategories();
		if (photoCategories == null || photoCategories.size() == 0) {
			return null;
		}
		for (int i = 0; i < photoCategories.size(); i++) {
			final PhotoCategory category = (PhotoCategory) photoCategories.get(i);
			try {
				// Pause after every batch of six covers
				try {
					// Sleeps before buckets 6, 12, 18 and so on. An interrupt ends the load early.
					if (i != 0 && i % 6 == 0) {
						Thread.sleep(1000);
					}
				} catch (InterruptedException e) {
					return null;
				}
				final Bitmap bitmap = FileUtil.loadThumbnail(activity, category.id, 0);
				if (bitmap != null) {
					category.cover = new SoftReference(bitmap);
				} else {
					category.cover = null;
				}
			} catch (Exception e) {
				// A failed load leaves the bucket without a cover and the loop goes on.
				category.cover = null;
			} finally {
				// Looks the category up in activity.photoCategories rather than in the adapter
				// list iterated above. An index of -1 means it is not there, and nothing is
				// written.
				final int index = activity.photoCategories.indexOf(category);
				if (index != -1) {
					activity.photoCategories.set(index, category);
				}
				activity.uiHandler.post(new ThumbnailRefreshRunnable(this));
			}
		}
		return null;
	}

	@Override
	protected Object doInBackground(final Object[] params) {
		return loadThumbnails((java.lang.Void[]) params);
	}
}
