/*
 * Reloads the search tab's currentType by calling loadPage with true on each click of the attached
 * view.
 */
package com.nd.hilauncherdev.myshop.wallpaper.tab;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
	final WallpaperSearchTab searchTab;

	ReloadClickListener(final WallpaperSearchTab searchTab) {
		this.searchTab = searchTab;
	}

	@Override
	public void onClick(View v) {
		searchTab.loadPage(searchTab.currentType, true);
	}
}
