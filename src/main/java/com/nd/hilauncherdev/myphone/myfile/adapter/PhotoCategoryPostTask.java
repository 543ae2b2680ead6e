package com.nd.hilauncherdev.myphone.myfile.adapter;

import android.graphics.Bitmap;

import com.nd.hilauncherdev.kitset.util.FileUtil;

import java.lang.ref.SoftReference;

/**
 * Loads the cover on the handler thread, caches it softly, and sets it on the holder if the holder
 * still shows this category.
 */
class PhotoCategoryPostTask implements Runnable {

	final PhotoCategoryLoadTask loadTask;
	private final PhotoCategory category;
	private final PhotoCategoryHolder holder;

	PhotoCategoryPostTask(PhotoCategoryLoadTask loadTask, PhotoCategory category, PhotoCategoryHolder holder) {
		super();
		this.loadTask = loadTask;
		this.category = category;
		this.holder = holder;
	}

	public void run() {
		// The category id is passed as the thumbnail path.
		category.cover = new SoftReference(FileUtil.loadThumbnail(
				loadTask.adapter.context, category.id, 0));
		if (holder.icon.getTag() == category)
			holder.icon.setImageBitmap((Bitmap) category.cover.get());
	}
}
