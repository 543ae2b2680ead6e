/*
 * Task that deletes every ring row marked isFinished = 1 from the activity's ring provider and
 * removes each local ring file. It then reloads the downloaded rings and resets category 0 as the
 * player's source.
 */
package com.nd.hilauncherdev.myphone.myring;

import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.myphone.myring.model.RingItem;

class DeleteRingsRunnable implements Runnable {

	final NdRingActivity activity;

	DeleteRingsRunnable(NdRingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.getContentResolver().delete(activity.ringUri, "isFinished = 1", null);
		for (RingItem ring : activity.localRings) {
			FileUtil.deleteFile(ring.getFilePath());
		}
		activity.localRings.clear();
		activity.loadDownloadedRings();
		activity.ringCategories[0].reset();
		activity.player.setSource(activity.ringCategories[0]);
		// Message -1 makes the refresh handler show the delete toast and shift list positions.
		activity.refreshHandler.sendEmptyMessage(-1);
	}
}
