/*
 * Deletes the ring held in selectedRing: its row by database id, its file, and its entry in
 * ringItems. It records the ring in the static selectedItems and rebuilds the playback state from
 * the shorter list. When tab 3 is current it points the player at that state, then reloads local
 * rings and sends message 1001.
 */
package com.nd.hilauncherdev.myphone.myring.online;

import android.content.ContentUris;

import com.nd.hilauncherdev.kitset.util.FileUtil;

class LocalRingDeleteTask implements Runnable {
	final LocalRingView localRingView;

	LocalRingDeleteTask(LocalRingView localRingView) {
		this.localRingView = localRingView;
	}

	public void run() {
		this.localRingView.context.getContentResolver().delete(
				ContentUris.withAppendedId(this.localRingView.ringUri,
						this.localRingView.selectedRing.getId()), null,
				null);
		FileUtil.deleteFile(this.localRingView.selectedRing.getPath());
		this.localRingView.ringItems
				.remove(this.localRingView.selectedRing);
		LocalRingView.selectedItems
				.add(this.localRingView.selectedRing);
		this.localRingView.ringPlaybackState.clear();
		this.localRingView.ringPlaybackState
				.setItems(this.localRingView.ringItems);
		if (LocalRingView.currentTabIndex == 3) {
			this.localRingView.playerController.setSource(
					this.localRingView.ringPlaybackState);
		}
		LocalRingView.loadLocalRings(this.localRingView.context);
		this.localRingView.handler.sendEmptyMessage(1001);
	}
}
