/*
 * Pauses the clicked item's download through the search view's service connection, keyed by the
 * item's summary.
 */
package com.nd.hilauncherdev.drawer.view.searchbox;

class ShowItemInfoRunnable implements Runnable {

	final DownloadButtonClickListener owner;

	ShowItemInfoRunnable(DownloadButtonClickListener owner) {
		this.owner = owner;
	}

	@Override
    public void run() {
		owner.searchView.downloadServiceConnection.pauseTask(owner.item.getSummary());
    }

}
