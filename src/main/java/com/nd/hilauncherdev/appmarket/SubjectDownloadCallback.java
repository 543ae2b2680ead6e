/*
 * Turns a download result into a SubjectStateRunnable posted on the subject activity's handler, so
 * the reload or failure update runs on that handler's thread.
 */
package com.nd.hilauncherdev.appmarket;

import com.nd.hilauncherdev.webconnect.downloadmanage.model.EventCallback;

class SubjectDownloadCallback implements EventCallback {
	final AppMarketSubjectActivity activity;

	SubjectDownloadCallback(AppMarketSubjectActivity activity) {
		this.activity = activity;
	}

	public void onResult(final Boolean... result) {
		activity.handler.post(new SubjectStateRunnable(this, result));
	}

	@Override
	public void dispatch(Object... results) {
		onResult((Boolean[]) results);
	}
}
