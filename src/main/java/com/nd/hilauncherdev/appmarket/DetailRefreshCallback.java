/*
 * Handles a refresh event by redrawing the activity's backView; any results passed in are cast to
 * Void and ignored.
 */
package com.nd.hilauncherdev.appmarket;

import com.nd.hilauncherdev.webconnect.downloadmanage.model.EventCallback;

class DetailRefreshCallback implements EventCallback {
	final AppMarketSubjectDetailActivity activity;

	DetailRefreshCallback(AppMarketSubjectDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void dispatch(Object... results) {
		onRefresh((Void[]) results);
	}

	public void onRefresh(Void... result) {
		activity.backView.invalidate();
	}
}
