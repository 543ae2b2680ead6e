/*
 * Disables refreshButtonView, then reloads the search tab's currentType through loadPage with
 * true, so repeat taps on that button do nothing until it is enabled again.
 */
package com.nd.hilauncherdev.myshop.wallpaper.tab;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
	final WallpaperSearchTab searchTab;

	RetryClickListener(final WallpaperSearchTab searchTab) {
		this.searchTab = searchTab;
	}

	@Override
	public void onClick(View v) {
		searchTab.refreshButtonView.setEnabled(false);
		searchTab.loadPage(searchTab.currentType, true);
	}
}
