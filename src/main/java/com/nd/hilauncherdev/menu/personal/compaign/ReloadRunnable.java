package com.nd.hilauncherdev.menu.personal.compaign;

/**
 * Loads the campaign page again, with the current session and binding.
 */
class ReloadRunnable implements Runnable {
	final CompainWebViewActivity activity;

	ReloadRunnable(CompainWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.needReload = false;
		activity.loadPage();
	}
}
