/*
 * Deletes the single download held in the activity's selectedTask. Off the handler thread, it
 * stops and unregisters the matching task in the shared task manager, then deletes the ring's row
 * and its file. The posted block removes the item from the download list and from the static local
 * ring list, then sends message 2 to the activity's handler.
 */
package com.nd.hilauncherdev.myphone.myring.online;

import android.content.ContentUris;

import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.myphone.myring.model.RingItem;
import com.nd.hilauncherdev.myphone.util.download.RingDownloader;

class DownloadDeleteTask implements Runnable {
	final DownloadActivity activity;

	DownloadDeleteTask(DownloadActivity activity) {
		this.activity = activity;
	}

	public void run() {
		String selectTaskId = String
				.valueOf(this.activity.selectedTask
						.getRing().getRingId());
		if (this.activity.downloadManager.containsTask(selectTaskId)) {
			
			RingDownloader downloader = 
					(RingDownloader) activity.downloadManager
							.getTask(selectTaskId);
			if (downloader != null) {
				downloader.setStopped(true);
			}
			this.activity.downloadManager
					.removeTask(selectTaskId);
			
		}
		// The row is addressed by getId, the database id appended to ringUri, while the task
		// manager is keyed by getRingId converted to text.
		this.activity.getContentResolver().delete(
				ContentUris.withAppendedId(
						this.activity.ringUri,
						this.activity.selectedTask
								.getRing().getId()), null,
				null);
		FileUtil.deleteFile(this.activity.selectedTask
				.getRing().getPath());
		this.activity.messageHandler.post(new Runnable() {
			public void run() {
				activity.downloadItems
						.remove(activity.selectedTask);
				// The loop breaks right after the first match, so at most one local entry with
				// this ring id is removed.
				for (RingItem ringItem : LocalRingView.localRingList)
					if (activity.selectedTask
							.getRing().getRingId() == ringItem.getRingId()) {
						LocalRingView.localRingList
								.remove(ringItem);
						break;
					}

				activity.messageHandler.sendEmptyMessage(2);
			}
		});
	}
}
