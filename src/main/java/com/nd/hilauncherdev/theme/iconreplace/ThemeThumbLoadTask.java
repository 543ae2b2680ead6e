package com.nd.hilauncherdev.theme.iconreplace;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.myphone.myfile.adapter.PhotoCategory;

import java.lang.ref.SoftReference;
import java.util.List;

class ThemeThumbLoadTask extends AsyncTask<Void, Void, Void> {
	final IconReplaceActivity activity;

	ThemeThumbLoadTask(IconReplaceActivity paramIconReplaceActivity) {
		this.activity = paramIconReplaceActivity;
	}

	protected Void doInBackground(Void[] paramArrayOfVoid) {
		List localList = this.activity.bucketAdapter.getCategories();
		if ((localList == null) || (localList.size() == 0))
			return null;
		for (int i = 0; i < localList.size(); i++) {
			PhotoCategory localPhotoCategory = (PhotoCategory) localList.get(i);
			try {
				// Pause for a second after every six thumbnails
				try {
					// The pause comes before items 6, 12, 18 and so on, never before item 0, so
					// loads run in bursts of six.
					if ((i != 0) && (i % 6 == 0)) {
						long l = 1000L;
						Thread.sleep(l);
					}
				} catch (InterruptedException localInterruptedException) {
					// An interrupt ends the whole loop, so the remaining buckets keep their old
					// covers.
					break;
				}
				Bitmap localBitmap = FileUtil.loadThumbnail(this.activity,
						localPhotoCategory.id, 0);
				if (localBitmap != null) {
					localPhotoCategory.cover = new SoftReference(localBitmap);
					// Even with continue, the finally block still runs, so the list update and UI
					// notify happen for every item.
					continue;
				}
				localPhotoCategory.cover = null;
			} catch (Exception localException) {
				localPhotoCategory.cover = null;
			} finally {
				// This writes the same object back at its own index; the notifier is posted to the
				// handler so the adapter refreshes on the UI thread.
				this.activity.bucketList.set(
						this.activity.bucketList.indexOf(localPhotoCategory),
						localPhotoCategory);
				this.activity.handler.post(new ThemeThumbNotifier(this));
			}
		}
		return null;
	}
}
