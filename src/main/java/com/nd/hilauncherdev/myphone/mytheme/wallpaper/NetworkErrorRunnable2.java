/*
 * Runnable posted to show a network failure on a WallPaperClassifyListView: it switches the
 * loading layouts according to hasMore and always ends with a short network-problem toast.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.view.View;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.mytheme.remote.ToastUtils;

/**
 * Display network error message on UI.
 */
class NetworkErrorRunnable2 implements Runnable {

	/**
	 * The list view whose flags and layouts this runnable changes; set once by the constructor.
	 */
	final WallPaperClassifyListView activity;

	public void run() {
		// With more pages pending, the full error layout replaces the spinner and firstLoad is
		// reset to allow a retry. Otherwise only the footer spinner is hidden.
		if (activity.hasMore) {
			activity.firstLoad = true;
			activity.waitLayout.setVisibility(View.GONE);
			activity.netErrorLayout.setVisibility(View.VISIBLE);
		} else {
			activity.waitLayout2.setVisibility(View.GONE);
		}
		ToastUtils.show(activity.context,
				R.string.theme_wallpaper_txt_network_problem);
	}

	NetworkErrorRunnable2(WallPaperClassifyListView view) {
		activity = view;
	}
}
