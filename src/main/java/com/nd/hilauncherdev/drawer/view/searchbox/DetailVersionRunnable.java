/*
 * Asks the detail view's service client to pause the download task named by its app item's
 * identification.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

class DetailVersionRunnable implements Runnable {
	
	final HotwordDetailInfoView view;

	DetailVersionRunnable(HotwordDetailInfoView view) {
	    this.view = view;
	}

	@Override
	public void run() {
		this.view.serviceClient.pauseTask(this.view.appItem.getIdentification());
    }

}
