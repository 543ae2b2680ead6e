/*
 * Forwards download results to the detail activity's handler, so a NotifyResultRunnable handles
 * them on that handler's thread.
 */
package com.nd.hilauncherdev.appmarket;

import com.nd.hilauncherdev.webconnect.downloadmanage.model.EventCallback;

class DownloadResultCallback implements EventCallback {

	final AppMarketAppDetailActivity activity;

	DownloadResultCallback(AppMarketAppDetailActivity activity) {
		this.activity = activity;
	}

	public void notifyResult(Boolean... param) {
		activity.handler.post(new NotifyResultRunnable(this, param));
	}

	@Override
	public void dispatch(Object... params) {
		// The cast needs an array whose runtime type is Boolean[].
		notifyResult((Boolean[]) params);
	}
}
