/*
 * Cancels every download listed in the activity and removes its unfinished ring records. The
 * background part stops and unregisters each matching task in the shared task manager, then
 * deletes rows with isFinished = 0 through the activity's content resolver. The posted part runs
 * on the handler's thread. It deletes each item's file, empties the download list, prunes
 * unfinished entries from the static local ring list and sends message 2.
 */
package com.nd.hilauncherdev.myphone.myring.online;

import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.myphone.myring.model.RingItem;
import com.nd.hilauncherdev.myphone.util.download.DownloadState;
import com.nd.hilauncherdev.myphone.util.download.RingDownloader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class DownloadClearUnfinishedTask implements Runnable {
	final DownloadActivity activity;

	DownloadClearUnfinishedTask(DownloadActivity activity) {
		this.activity = activity;
	}

	public void run() {
		Iterator iterator = this.activity.downloadItems
				.iterator();
		while (iterator.hasNext()) {
			DownloadState taskState = (DownloadState) iterator
					.next();
			String selectTaskId = String.valueOf(taskState
					.getRing().getRingId());
			// Items without a registered task are skipped here, but their files are still deleted
			// in the posted block.
			if (this.activity.downloadManager
					.containsTask(selectTaskId)) {
				RingDownloader downloader = (RingDownloader) activity.downloadManager
						.getTask(selectTaskId);
				if (downloader != null) {
					// The downloader is flagged stopped before it is dropped from the manager,
					// because removing it does not touch the flag.
					downloader.setStopped(true);
				}
				this.activity.downloadManager
						.removeTask(selectTaskId);
				
			}
		}
		this.activity.getContentResolver().delete(
				this.activity.ringUri,
				"isFinished = 0", null);
		// List and adapter-data changes are posted to the handler instead of being made here, so
		// they run on the handler's thread.
		this.activity.messageHandler.post(new Runnable() {
			public void run() {
				Iterator iterator = activity.downloadItems
						.iterator();
				while (iterator.hasNext()) {
					DownloadState taskState = (DownloadState) iterator
							.next();
					FileUtil.deleteFile(taskState.getRing()
							.getPath());
				}
				activity.downloadItems.clear();
				// Unfinished items are gathered first and removed afterwards, because removing
				// inside the for-each over the same list would throw
				// ConcurrentModificationException.
				List<RingItem> unfinishList = new ArrayList<RingItem>();
				for (RingItem ringItem : LocalRingView.localRingList)
					if (ringItem.getFinishedFlag() == 0) {
						unfinishList.add(ringItem);
					}

				LocalRingView.localRingList.removeAll(unfinishList);
				unfinishList.clear();
				activity.messageHandler.sendEmptyMessage(2);
			}
		});
		
	}
}
