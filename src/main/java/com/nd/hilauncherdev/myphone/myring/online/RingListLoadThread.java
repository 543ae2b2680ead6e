/*
 * Background loader for RingListView that loads categories when ringType is 2 and the next page
 * otherwise, then reports the result code to the view's handler.
 */
package com.nd.hilauncherdev.myphone.myring.online;

class RingListLoadThread extends Thread {
	final RingListView ringListView;

	public RingListLoadThread(RingListView ringListView) {
		this.ringListView = ringListView;
	}

	public void run() {
		boolean fetchSuccess = false;

		if (this.ringListView.ringType == 2) {
			fetchSuccess = this.ringListView.loadCategories();
		} else {
			fetchSuccess = this.ringListView.fetchPage();
		}
		int what;
		if (fetchSuccess) {
			RingListView target = this.ringListView;
			// The page index advances only on success, so a failed page is requested again next
			// time.
			target.pageIndex = (target.pageIndex + 1);
			this.ringListView.initialLoad = false;
			what = 102;
		} else {
			// A failure with both lists empty sends -1 for the no-data view; with earlier data it
			// sends -100, which only shows a toast.
			what = (this.ringListView.ringItems.size() <= 0)
					&& (this.ringListView.categories.size() <= 0) ? -1
							: -100;
		}
		this.ringListView.handler.sendEmptyMessage(what);
	}
}
