/*
 * Background thread that carries out a deletion according to the activity's currentTab, then
 * schedules a UI-thread follow-up 500 ms later. For tab 1 (images) both steps are posted to the UI
 * handler, so those files are removed on the UI thread. Tabs 0 and 2 delete on this thread. Each
 * delete call takes unusedCounter and returns its new value, so the value builds up across every
 * file.
 */
package com.nd.hilauncherdev.myphone.myfile;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.provider.MediaStore;

import java.io.File;
import java.util.List;

class DeleteWorkerThread extends Thread {

	final DeleteDialogShowListener listener;

	private final AlertDialog.Builder builder;
	private final DialogInterface dialog;

	DeleteWorkerThread(final DeleteDialogShowListener listener,
			AlertDialog.Builder builder,
			DialogInterface dialog) {
		super();
		this.listener = listener;
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public void run() {
		try {
			// Reset first, so the value passed to the follow-up covers only this run.
			listener.factory.activity.unusedCounter = 0;
			if (listener.factory.activity.currentTab == 1) {
				listener.factory.activity.uiHandler.post(new ImageDeleteRunnable(this, builder));
				// The handler runs posts in order, so the image deletion posted above finishes
				// before this delayed finish step.
				listener.factory.activity.uiHandler.postDelayed(new DeleteFinishRunnable(this, dialog), 500);
			} else if (listener.factory.activity.currentTab == 0) {
				// In the album grid, unusedPaths holds album names. Each name's song list in
				// albumArtByAlbum is walked, and the inner loop stops once cancelDelete is set.
				if (listener.factory.activity.musicCategoryGrid.isShown()) {
					for (int i = 0; i < listener.factory.activity.unusedPaths.size(); i++) {
						final List list = (List) listener.factory.activity.albumArtByAlbum
								.get(listener.factory.activity.unusedPaths.get(i));
						for (int j = 0; j < list.size() && !listener.factory.activity.cancelDelete; j++) {
							final File file = new File(((FileInfo) list.get(j)).mimeType);
							listener.factory.activity.unusedCounter = listener.factory.activity.deleteRecursive(
									file, listener.factory.activity.unusedCounter, builder, true,
									MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
						}
					}
					// Cleared so the album names chosen for this deletion do not carry into the
					// next one.
					listener.factory.activity.unusedPaths.clear();
				} else {
					// Inside an album, deletion works from the activity's own selection instead.
					listener.factory.activity.unusedCounter = listener.factory.activity.deleteSelected(
							listener.factory.activity.unusedCounter, builder,
							MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
				}
				listener.factory.activity.uiHandler.postDelayed(new ParentRefreshTask(this, dialog), 500);
			} else {
				// For any tab value other than 0, 1 or 2, nothing is deleted and no follow-up is
				// posted.
				if (listener.factory.activity.currentTab == 2) {
					listener.factory.activity.unusedCounter = listener.factory.activity.deleteSelected(
							listener.factory.activity.unusedCounter, builder,
							MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
					listener.factory.activity.uiHandler.postDelayed(new ParentDismissTask(this, dialog), 500);
				}
			}
		} catch (Exception e) {
			// For music and video, an exception thrown during deletion ends the run before the
			// delayed follow-up is posted.
			e.printStackTrace();
		}
	}
}
