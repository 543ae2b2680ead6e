/*
 * Runs a search for a tapped suggestion: the suggestion's text becomes the keyword, the keyboard
 * is hidden, a load starts and the input box is filled with the keyword.
 */
package com.nd.hilauncherdev.myshop.wallpaper.tab;

import android.view.View;
import android.widget.TextView;

import com.nd.hilauncherdev.kitset.util.ActivityUtils;

class SuggestionClickListener implements View.OnClickListener {
	final WallpaperSearchTab searchTab;

	SuggestionClickListener(final WallpaperSearchTab searchTab) {
		this.searchTab = searchTab;
	}

	@Override
	public void onClick(View v) {
		TextView tv = (TextView) v;
		// The cast requires the TextView's text to be a plain String.
		searchTab.keyword = (String) tv.getText();
		ActivityUtils.hideSoftInput(searchTab.searchInput);
		searchTab.loadPage(1, true);

		// Set after the load starts, so the input box ends up showing the tapped suggestion.
		searchTab.searchInput.setText(searchTab.keyword);
	}
}
