/*
 * Handles a failed ring list fetch on the view side: it refreshes the empty state, shows a network
 * problem toast and clears loadingMore so the page can be requested again.
 */
package com.nd.hilauncherdev.myphone.myring.online;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.mytheme.remote.ToastUtils;

class RingListNetworkErrorTask implements Runnable {
	final RingListView ringListView;

	RingListNetworkErrorTask(RingListView ringListView) {
		this.ringListView = ringListView;
	}

	public void run() {
		this.ringListView.updateEmptyState();
		ToastUtils.show(this.ringListView.context,
				R.string.theme_wallpaper_txt_network_problem);

		this.ringListView.loadingMore = false;

	}
}
