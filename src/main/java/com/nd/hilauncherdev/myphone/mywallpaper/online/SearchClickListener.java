/*
 * Search button handler: it takes the typed text as the keyword and warns if it is empty;
 * otherwise it starts a first-page search and reports a statistics event.
 */
package com.nd.hilauncherdev.myphone.mywallpaper.online;

import android.view.View;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.kitset.util.ActivityUtils;
import com.nd.hilauncherdev.kitset.util.StringUtils;

/**
 * 搜索按钮
 *
 */
class SearchClickListener implements View.OnClickListener {
	final OnlineSearchWallPaperActivity activity;

	SearchClickListener(OnlineSearchWallPaperActivity activity){
		this.activity = activity;
	}

	public void onClick(View v) {
		ActivityUtils.hideSoftInput(activity.searchInput);
		// The keyword is set before the check, so an empty entry still overwrites it.
		activity.keyword = activity.searchInput.getText().toString();
		if (StringUtils.isAllEmpty(activity.keyword)) {
			activity.showToast(R.string.myphone_ring_text_searchcontentisnull);
		} else {
			// Skipped while loading or scrolling; the button stays unclickable until ResultHandler
			// re-enables it.
			if (!activity.requesting && !activity.scrolling) {
				activity.searchButton.setClickable(false);
				activity.clearButton.setVisibility(View.INVISIBLE);
				activity.loadPage(activity.searchType, true);
				StatisticsReporter.report(activity, 4020214);
			}
		}
	}
}
