package com.nd.hilauncherdev.myphone.myfile.adapter;

import android.graphics.Bitmap;

import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.myphone.myfile.FileEntry;

import java.lang.ref.SoftReference;

/**
 * Runs on the adapter's handler thread: decodes the thumbnail, caches it softly in the entry, and
 * shows it.
 */
class PhotoPostTask implements Runnable {

	final PhotoLoadTask task;
	private final FileEntry photo;
	private final PhotoItemHolder holder;

	PhotoPostTask(PhotoLoadTask task, FileEntry photo, PhotoItemHolder holder) {
		this.task = task;
		this.photo = photo;
		this.holder = holder;
	}

	public void run() {
		// The holder may be recycled by now; the bitmap is set only if it still shows this photo.
		photo.setThumbnail(new SoftReference(FileUtil.loadThumbnail(
				task.adapter.context, photo.getPath(), 0)));
		if (holder.image.getTag() == photo)
			holder.image.setImageBitmap((Bitmap) photo.getThumbnail().get());
	}
}
