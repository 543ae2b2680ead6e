package com.nd.hilauncherdev.drawer.view.searchbox;

import com.nd.hilauncherdev.appmarket.AppMarketUtils;

/**
 * Submits the detail view's app item, converted to download info, to its download service.
 */
class DetailAppInfoRunnable implements Runnable {
	
	final HotwordDetailInfoView view;

	DetailAppInfoRunnable(HotwordDetailInfoView view) {
	    this.view = view;
	}

	@Override
	public void run() {
		this.view.serviceClient.addTask(AppMarketUtils.toDownloadInfo(this.view.appItem));
	}

}
