/*
 * Background task that loads a thumbnail for each photo in the photo adapter and stores it on the
 * entry as a soft reference. After every photo, whether loading worked or not, it posts an adapter
 * refresh to the UI handler. It sleeps one second before every sixth photo after the first batch.
 */
package com.nd.hilauncherdev.myphone.myfile;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.nd.hilauncherdev.kitset.util.FileUtil;

import java.lang.ref.SoftReference;
import java.util.List;

class ImageThumbnailLoaderTask extends AsyncTask {

	final MyFileMgsActivity activity;

	ImageThumbnailLoaderTask(final MyFileMgsActivity activity) {
		super();
		this.activity = activity;
	}

	protected Void loadImageThumbnails(final Void... params) {
		if (activity.photoAdapter == null) {
			return null;
		}
		final List photos = activity.photoAdapter.getPhotos();
		if (photos == null || photos == null || photos.size() == 0) {
			return null;
		}
		for (int i = 0; i < photos.size(); i++) {
			final FileEntry entry = (FileEntry) photos.get(i);
			if (entry != null) {
				// Pause after every batch of six thumbnails
				try {
					// Sleeps before photos 6, 12, 18 and so on. An interrupt, such as cancelling
					// the task with interruption, ends the whole load.
					if (i > 5 && i % 6 == 0) {
						Thread.sleep(1000);
					}
				} catch (InterruptedException e) {
					return null;
				}
				try {
					final Bitmap bitmap = FileUtil.loadThumbnail(activity, entry.getPath(), 0);
					if (bitmap != null) {
						// A soft reference lets the garbage collector reclaim thumbnails when
						// memory runs low.
						entry.setThumbnail(new SoftReference(bitmap));
					} else {
						entry.setThumbnail((SoftReference) null);
					}
				} catch (Exception e) {
					entry.setThumbnail((SoftReference) null);
					e.printStackTrace();
				} finally {
					// Writes the entry back at its index in the adapter's current list. An index
					// of -1 means the entry is no longer in that list, so it is skipped.
					final int index = activity.photoAdapter.getPhotos().indexOf(entry);
					if (index != -1) {
						activity.photoAdapter.getPhotos().set(index, entry);
					}
					activity.uiHandler.post(new ImageRefreshRunnable(this));
				}
			}
		}
		return null;
	}

	@Override
	protected Object doInBackground(final Object[] params) {
		return loadImageThumbnails((Void[]) params);
	}
}
