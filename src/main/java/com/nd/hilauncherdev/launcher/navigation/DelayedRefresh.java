/*
 * Runnable that, when run, asks the listener's favorite-site view to rebuild its list; the click
 * listener posts it with a delay.
 */
package com.nd.hilauncherdev.launcher.navigation;

class DelayedRefresh implements Runnable {

	final SiteItemClickListener listener;

	DelayedRefresh(SiteItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.view.refreshList();
	}
}
