/*
 * Deletes currentRing: it removes the provider row and the file, drops the item from localRings
 * and rebuilds ring cache 0 from that list. It then points the player at the cache, reloads the
 * static ring list and posts -1 to refreshHandler, so view updates happen on the handler's thread.
 */
package com.nd.hilauncherdev.myphone.myring;

import android.content.ContentUris;
import android.net.Uri;

import com.nd.hilauncherdev.kitset.util.FileUtil;

class DeleteRingRunnable implements Runnable {
	final NdRingActivity activity;

	DeleteRingRunnable(NdRingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Uri uri = ContentUris.withAppendedId(this.activity.ringUri,
				this.activity.currentRing.getId());
		this.activity.getContentResolver().delete(uri, null, null);
		FileUtil.deleteFile(this.activity.currentRing.getPath());
		this.activity.localRings.remove(this.activity.currentRing);
		this.activity.ringCategories[0].clear();
		this.activity.ringCategories[0].setItems(this.activity.localRings);
		this.activity.player.setSource(this.activity.ringCategories[0]);
		this.activity.loadDownloadedRings();
		this.activity.refreshHandler.sendEmptyMessage(-1);
	}
}
