/*
 * Searches for a tapped hot word: it takes the word as the keyword, hides the keyboard and loads
 * the first results page.
 */
package com.nd.hilauncherdev.myphone.mywallpaper.online;

import android.view.View;
import android.widget.TextView;

import com.nd.hilauncherdev.kitset.util.ActivityUtils;

/**
 * 热词点击
 *
 */
class HotwordClickListener implements View.OnClickListener {
	final OnlineSearchWallPaperActivity activity;

	HotwordClickListener(OnlineSearchWallPaperActivity activity){
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.keyword = (String) ((TextView) v).getText();
		ActivityUtils.hideSoftInput(activity.searchInput);
		activity.loadPage(activity.searchType, true);
		// Set after loadPage, so requesting is already true and the text watcher leaves the clear
		// button hidden until ResultHandler shows it.
		activity.searchInput.setText(activity.keyword);
	}
}
