package com.nd.hilauncherdev.myphone.mytheme.wallpaper;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myphone.mytheme.remote.ToastUtils;

/**
 * Posted when a page request fails. The first load swaps the spinner for the error panel; later
 * loads hide only the footer spinner.
 */
class NetworkErrorRunnable implements Runnable {
	NetworkErrorRunnable(WallPaperOneKeyListView param) {
		this.view = param;
	}

	public void run() {
		if (this.view.firstLoad) {
			// hasMore is set back to true so the same page can be requested again.
			this.view.hasMore = true;
			this.view.waitLayout.setVisibility(8);
			this.view.netErrorLayout.setVisibility(0);
		} else {
			this.view.waitLayout2.setVisibility(8);
		}
		ToastUtils.showToast(this.view.context,
			R.string.theme_wallpaper_txt_network_problem);
	}

	final WallPaperOneKeyListView view;
}
