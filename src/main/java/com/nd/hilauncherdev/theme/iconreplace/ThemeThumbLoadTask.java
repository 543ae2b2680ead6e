/*
 * Loads a cover bitmap in the background for each photo category, passing the category id to
 * FileUtil.loadThumbnail, and stores it as a soft reference, or null when loading returns nothing
 * or throws. Each category is then written back at its own index in bucketList and a
 * ThemeThumbNotifier is posted.
 */
package com.nd.hilauncherdev.theme.iconreplace;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.myphone.myfile.adapter.PhotoCategory;

import java.lang.ref.SoftReference;
import java.util.List;

class ThemeThumbLoadTask extends AsyncTask<Void, Void, Void> {
	final IconReplaceActivity activity;

	ThemeThumbLoadTask(IconReplaceActivity replaceActivity) {
		this.activity = replaceActivity;
	}

	protected Void doInBackground(Void[] params) {
		List categories = this.activity.bucketAdapter.getCategories();
		if ((categories == null) || (categories.size() == 0))
			return null;
		for (int i = 0; i < categories.size(); i++) {
			PhotoCategory category = (PhotoCategory) categories.get(i);
			try {
				// Pause for a second after every six thumbnails
				try {
					// Sleeps at i = 6, 12, 18 and so on. An interrupt breaks out of the loop, but
					// the finally below still runs for that category.
					if ((i != 0) && (i % 6 == 0)) {
						Thread.sleep(1000L);
					}
				} catch (InterruptedException e) {
					break;
				}
				Bitmap cover = FileUtil.loadThumbnail(this.activity,
						category.id, 0);
				if (cover != null) {
					category.cover = new SoftReference(cover);
					// The continue still passes through finally, so each loaded cover also posts a
					// notifier.
					continue;
				}
				category.cover = null;
			} catch (Exception e) {
				category.cover = null;
			} finally {
				this.activity.bucketList.set(
						this.activity.bucketList.indexOf(category),
						category);
				this.activity.handler.post(new ThemeThumbNotifier(this));
			}
		}
		return null;
	}
}
