/*
 * Adds a download task for the clicked item's app info through the search view's download service
 * connection, run on a worker thread.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

import com.nd.hilauncherdev.appmarket.AppMarketUtils;

class ShowAppMarketInfoRunnable implements Runnable {

	final DownloadButtonClickListener owner;

	ShowAppMarketInfoRunnable(DownloadButtonClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.searchView.downloadServiceConnection.addTask(AppMarketUtils.toDownloadInfo(owner.item.getAppInfo()));
	}

}
