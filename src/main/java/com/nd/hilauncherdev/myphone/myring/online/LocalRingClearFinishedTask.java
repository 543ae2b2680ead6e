/*
 * Deletes every finished local ring. It removes rows with isFinished = 1 through the content
 * resolver and deletes each file in ringItems. The removed items are added to the static
 * selectedItems, which RingListRefreshReceiver reads to reset paths. The task then reloads local
 * rings, clears the playback state and sends message 1001 to the view's handler.
 */
package com.nd.hilauncherdev.myphone.myring.online;

import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.myphone.myring.model.RingItem;

import java.util.Iterator;

class LocalRingClearFinishedTask implements Runnable {
	final LocalRingView localRingView;

	LocalRingClearFinishedTask(LocalRingView localRingView) {
		this.localRingView = localRingView;
	}

	public void run() {
		localRingView.context.getContentResolver().delete(
				localRingView.ringUri,
				"isFinished = 1", null);
		Iterator<RingItem> iterator = localRingView.ringItems
				.iterator();
		while (iterator.hasNext()) {
			RingItem ringItem = (RingItem) iterator
					.next();
			FileUtil.deleteFile(ringItem.getPath());
		}
		LocalRingView.selectedItems
				.addAll(localRingView.ringItems);
		localRingView.ringItems.clear();
		LocalRingView
				.loadLocalRings(localRingView.context);
		localRingView.ringPlaybackState.clear();
		if (localRingView.playerController
				.getSource() == localRingView.ringPlaybackState) {
			localRingView.playerController
					.setSource(localRingView.ringPlaybackState);
		}
		localRingView.handler
				.sendEmptyMessage(1001);

	}
}
