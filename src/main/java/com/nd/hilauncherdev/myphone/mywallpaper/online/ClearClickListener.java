/*
 * Handles the clear button: it empties the search box and, if search results are showing, reloads
 * the hot words.
 */
package com.nd.hilauncherdev.myphone.mywallpaper.online;

import android.view.View;

/**
 * x按钮
 *
 */
class ClearClickListener implements View.OnClickListener {
	final OnlineSearchWallPaperActivity activity;

	ClearClickListener(OnlineSearchWallPaperActivity activity){
		this.activity = activity;
	}

	public void onClick(View v) {
		// Ignored while a request runs or the grid scrolls, so the mode cannot switch during a
		// load.
		if (!activity.requesting && !activity.scrolling) {
			activity.clearButton.setVisibility(View.INVISIBLE);
			activity.searchInput.setText("");
			if (activity.mode != activity.hotType) {
				activity.keyword = "";
				activity.loadPage(activity.hotType, false);
			}
		}
	}
}
