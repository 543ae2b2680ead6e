/*
 * Acts on a download result on the handler thread: true reloads the activity data, while false,
 * null or an empty result hides the loading view and shows the empty view.
 */
package com.nd.hilauncherdev.appmarket;

import android.view.View;

class DetailStateRunnable implements Runnable {
	final DetailDownloadCallback callback;
	private final Boolean[] result;

	DetailStateRunnable(DetailDownloadCallback callback, Boolean[] result) {
		this.callback = callback;
		this.result = result;
	}

	@Override
	public void run() {
		boolean success = false;
		if (result != null && result.length > 0) {
			success = result[0].booleanValue();
		}
		if (success) {
			callback.activity.loadData();
		} else {
			callback.activity.loadingView.setVisibility(View.GONE);
			callback.activity.emptyView.setVisibility(View.VISIBLE);
		}
	}
}
