/*
 * Fetches a theme's comments off the UI thread and posts them to the activity's uiHandler as
 * message 2, carrying an Object[] of the list and a has-more flag. A refresh asks for 5 comments
 * and stores ThemeShopApi.pageInfo in themeLoader. A later non-refresh run uses that record count
 * to fetch up to 50.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.os.Message;

import com.nd.hilauncherdev.shop.shop3.theme.ThemeShopApi;

import java.util.List;

class DataLoadRunnable implements Runnable {

	private final boolean refresh;
	final ThemeShopV2ThemeDetailActivity activity;

	DataLoadRunnable(final ThemeShopV2ThemeDetailActivity activity, final boolean refresh) {
		this.activity = activity;
		this.refresh = refresh;
	}

	@Override
	public void run() {
		List result = null;
		boolean hasMore = false;

		if (refresh) {
			result = ThemeShopApi.getComments(activity.themeInfo.getResourceId(), 5);
			activity.themeLoader = ThemeShopApi.pageInfo;

			// hasMore is true only when the server reports more records than the 5 just fetched,
			// for example a recordCount of 8.
			if (activity.themeLoader.recordCount > 5) {
				hasMore = true;
			}
		} else {
			// Without an earlier refresh there is no record count, so nothing is loaded or posted.
			if (activity.themeLoader == null) {
			    return;
			}

			// Counts above 5 fetch at most 50, while smaller counts fetch exactly recordCount.
			// hasMore stays false on this path.
			if (activity.themeLoader.recordCount > 5) {
				result = ThemeShopApi.getComments(activity.themeInfo.getResourceId(), 50);
			} else {
				result = ThemeShopApi.getComments(activity.themeInfo.getResourceId(), activity.themeLoader.recordCount);
			}
		}

		final Message msg = activity.uiHandler.obtainMessage(2,
				new Object[] { result, Boolean.valueOf(hasMore) });
		activity.uiHandler.sendMessage(msg);
	}
}
