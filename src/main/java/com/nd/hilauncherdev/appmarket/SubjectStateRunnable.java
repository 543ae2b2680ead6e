/*
 * Acts on a download result on the handler thread. True redraws mainView and reloads the data.
 * False, null or an empty result sets loadFailed and initFailed, then updates the load state.
 */
package com.nd.hilauncherdev.appmarket;

class SubjectStateRunnable implements Runnable {
	final SubjectDownloadCallback callback;
	private final Boolean[] result;

	SubjectStateRunnable(SubjectDownloadCallback callback, Boolean[] result) {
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
			callback.activity.mainView.invalidate();
			callback.activity.loadData();
		} else {
			callback.activity.loadFailed = true;
			callback.activity.initFailed = true;
			callback.activity.updateLoadState();
		}
	}
}
