package com.nd.hilauncherdev.scene.shop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The reception for last page event
 */
class LastPageReceiver extends BroadcastReceiver {

	/**
	 * Activity class object
	 */
	final SceneShopMainActivity activity;
	
	LastPageReceiver(SceneShopMainActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * The loadingMore flag mirrors the last-page extra, which is false when absent.
	 */
	public void onReceive(Context context, Intent intent) {
		/** Check if last page is reached */
		activity.loadingMore = intent.getBooleanExtra(
				"com.nd.hilauncherdev.scene.shop.requested.reach.last.page", false);
		activity.hasOnlineScenes = false;
		// Sent once a page is parsed, so the next request asks for the page after it.
		activity.pageIndex++;
		activity.sendMessage(8);
		// Message 8 is queued before 2, so the ready state is applied before the online list
		// refreshes.
		activity.sendMessage(2);
	}
}
