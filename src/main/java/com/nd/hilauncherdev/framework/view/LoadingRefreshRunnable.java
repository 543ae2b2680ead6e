/*
 * Throttles LoadingView redraws: after a second since lastTick it stamps a new tick and
 * invalidates.
 */
package com.nd.hilauncherdev.framework.view;

class LoadingRefreshRunnable implements Runnable {
	final LoadingView loadingView;

	LoadingRefreshRunnable(LoadingView loadingView) {
		this.loadingView = loadingView;
	}

	@Override
	public void run() {
		long elapsed = System.currentTimeMillis() - loadingView.lastTick;
		if (elapsed >= 1000) {
			loadingView.lastTick = System.currentTimeMillis();
			loadingView.invalidate();
		} else {
			loadingView.postInvalidateDelayed(elapsed);
		}
		// Cleared on every run, so the view can post the next refresh.
		loadingView.delayPosted = false;
	}
}
