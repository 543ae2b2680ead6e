/*
 * Runnable that clears the activity's needReload flag and then loads the page again.
 */
package com.nd.hilauncherdev.menu.personal.compaign;

/**
 * After the shop login changed, loads the campaign page again so that it shows the new binding.
 */
class LoginStateRunnable implements Runnable {
	final CompainWebViewActivity activity;

	LoginStateRunnable(CompainWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.needReload = false;
		activity.loadPage();
	}
}
