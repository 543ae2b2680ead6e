/*
 * Updates the UI after a failed page load. On the first load it hides the main spinner and shows
 * the network-error layout; otherwise it only hides the footer spinner. A network-problem toast is
 * shown in both cases.
 */
package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import android.view.View;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.mytheme.remote.ToastUtils;

class NetworkErrorRunnable implements Runnable {
	NetworkErrorRunnable(WallPaperOneKeyListView param) {
		this.view = param;
	}

	public void run() {
		if (this.view.firstLoad) {
			this.view.hasMore = true;
			this.view.waitLayout.setVisibility(View.GONE);
			this.view.netErrorLayout.setVisibility(View.VISIBLE);
		} else {
			this.view.waitLayout2.setVisibility(View.GONE);
		}
		ToastUtils.showToast(this.view.context,
			R.string.theme_wallpaper_txt_network_problem);
	}

	final WallPaperOneKeyListView view;
}
