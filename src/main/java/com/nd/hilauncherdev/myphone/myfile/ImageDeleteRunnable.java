/*
 * Carries out image deletion for the delete thread and is posted to the UI handler. From the
 * bucket grid it deletes every file of each bucket named in unusedPaths, then clears those names.
 * Inside a bucket it deletes the activity's selection. In both cases the delete result is stored
 * back into unusedCounter for the finish step.
 */
package com.nd.hilauncherdev.myphone.myfile;

import android.app.AlertDialog;
import android.provider.MediaStore;

import java.io.File;
import java.util.List;

class ImageDeleteRunnable implements Runnable {

	final DeleteWorkerThread worker;

	private final AlertDialog.Builder builder;

	ImageDeleteRunnable(final DeleteWorkerThread worker, AlertDialog.Builder builder) {
		this.worker = worker;
		this.builder = builder;
	}

	@Override
	public void run() {
		if (worker.listener.factory.activity.photoCategoryGrid.isShown()) {
			for (int i = 0; i < worker.listener.factory.activity.unusedPaths.size(); i++) {
				final List list = (List) worker.listener.factory.activity.photoBuckets
						.get(worker.listener.factory.activity.unusedPaths.get(i));
				// cancelDelete is checked for each file. A cancel stops the current bucket's
				// remaining files, and any later bucket's loop ends before its first file.
				for (int j = 0; j < list.size() && !worker.listener.factory.activity.cancelDelete; j++) {
					final File file = new File(((FileEntry) list.get(j)).getPath());
					worker.listener.factory.activity.unusedCounter = worker.listener.factory.activity.deleteRecursive(
							file, worker.listener.factory.activity.unusedCounter, builder, true,
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				}
			}
			worker.listener.factory.activity.unusedPaths.clear();
			return;
		} else {
			worker.listener.factory.activity.unusedCounter = worker.listener.factory.activity.deleteSelected(
					worker.listener.factory.activity.unusedCounter, builder,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			return;
		}
	}
}
