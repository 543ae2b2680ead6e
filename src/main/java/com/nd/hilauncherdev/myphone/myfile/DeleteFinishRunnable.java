/*
 * Runs on the UI thread after image deletion. It leaves edit mode, reloads the images and picks
 * which photo view to show, then reports the final counter value to the activity together with the
 * dialog.
 */
package com.nd.hilauncherdev.myphone.myfile;

import android.content.DialogInterface;
import android.view.View;

import java.util.List;

class DeleteFinishRunnable implements Runnable {

	final DeleteWorkerThread worker;

	private final DialogInterface dialog;

	DeleteFinishRunnable(final DeleteWorkerThread worker, DialogInterface dialog) {
		this.worker = worker;
		this.dialog = dialog;
	}

	@Override
	public void run() {
		worker.listener.factory.activity.onEditBoxCancel(worker.listener.factory.activity.photoEditBoxLayout);
		worker.listener.factory.activity.loadImageData();
		// From the bucket grid, it sends message 1 and starts music loading again.
		if (worker.listener.factory.activity.photoCategoryGrid.isShown()) {
			worker.listener.factory.activity.uiHandler.sendEmptyMessage(1);
			worker.listener.factory.activity.startMusicLoad();
		} else {
			// This is looked up after loadImageData has rebuilt the buckets, so it reflects the
			// deletion.
			final List list = (List) worker.listener.factory.activity.photoBuckets
					.get(worker.listener.factory.activity.selectedPhotoBucket);
			// If the opened bucket still has photos, it is refreshed in place. If the bucket is
			// now empty or gone, the view falls back to the bucket grid.
			if (list != null && list.size() != 0) {
				worker.listener.factory.activity.refreshAll();
				worker.listener.factory.activity.reloadPhotos();
			} else {
				worker.listener.factory.activity.photoCategoryGrid.setVisibility(View.VISIBLE);
				worker.listener.factory.activity.photoGrid.setVisibility(View.GONE);
				worker.listener.factory.activity.uiHandler.sendEmptyMessage(1);
				worker.listener.factory.activity.startMusicLoad();
			}
		}
		// Runs on every branch and passes the value gathered in unusedCounter by the delete calls.
		worker.listener.factory.activity.onDeleteProgress(dialog, worker.listener.factory.activity.unusedCounter);
	}
}
