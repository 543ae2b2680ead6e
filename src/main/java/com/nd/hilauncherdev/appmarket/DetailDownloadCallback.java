/*
 * Turns a download result into a DetailStateRunnable posted on the activity's handler, so loadData
 * or the empty-view update runs on that handler's thread, not the caller's.
 */
package com.nd.hilauncherdev.appmarket;

import com.nd.hilauncherdev.webconnect.downloadmanage.model.EventCallback;

class DetailDownloadCallback implements EventCallback {
	final AppMarketSubjectDetailActivity activity;

	DetailDownloadCallback(AppMarketSubjectDetailActivity activity) {
		this.activity = activity;
	}

	public void onResult(final Boolean... result) {
		activity.handler.post(new DetailStateRunnable(this, result));
	}

	@Override
	public void dispatch(Object... results) {
		onResult((Boolean[]) results);
	}
}
