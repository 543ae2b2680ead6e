/*
 * Receives download events for an app list adapter and posts an AdapterRefreshRunnable to the
 * activity's handler, so the refresh runs on that handler's thread.
 */
package com.nd.hilauncherdev.appmarket;

import com.nd.hilauncherdev.webconnect.downloadmanage.model.EventCallback;

class AdapterDownloadCallback implements EventCallback {
	final AppListAdapter adapter;

	AdapterDownloadCallback(AppListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void dispatch(Object... results) {
		onResult((Void[]) results);
	}

	public void onResult(Void... result) {
		adapter.activity.handler.post(new AdapterRefreshRunnable(this));
	}
}
