/*
 * Item-click listener for a list, holding the WallpaperSearchTab passed in at construction.
 */
package com.nd.hilauncherdev.myshop.wallpaper.tab;

import android.view.View;
import android.widget.AdapterView;

class SearchItemClickListener implements AdapterView.OnItemClickListener {
	final WallpaperSearchTab searchTab;

	SearchItemClickListener(final WallpaperSearchTab searchTab) {
		this.searchTab = searchTab;
	}

	@Override
	public void onItemClick(AdapterView<?> av, View v, int item, long id) {
	}
}
