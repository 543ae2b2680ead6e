/*
 * Fetches themes with the same category and sort key on a background thread. It stores the whole
 * list in the activity's commentList and sends the first three items to uiHandler as message 3.
 * pageIndex is left at the number of items sent, so a list of 7 leaves it at 3 and a list of 2
 * leaves it at 2.
 */
package com.nd.hilauncherdev.shop.shop3;

import com.nd.hilauncherdev.shop.shop3.model.ThemeItem;
import com.nd.hilauncherdev.shop.shop3.theme.PageResult;
import com.nd.hilauncherdev.shop.shop3.theme.ThemeShopApi;

import java.util.ArrayList;
import java.util.List;

class ThemeLoadThread extends Thread {

	private final String category;
	private final String sortKey;

	final ThemeShopV2ThemeDetailActivity activity;

	ThemeLoadThread(final ThemeShopV2ThemeDetailActivity activity, final String category, final String sortKey) {
		this.activity = activity;
		this.category = category;
		this.sortKey = sortKey;
	}

	@Override
	public synchronized void run() {
		final PageResult pageResult = ThemeShopApi.getSameThemes(category, sortKey);
		activity.commentList = pageResult.getList();
		activity.pageIndex = 0;
		final List newList = new ArrayList();
		// Only the first three items are shown
		for (final ThemeItem item : (List<ThemeItem>) activity.commentList) {
			newList.add(item);
			if (++activity.pageIndex == 3) {
				break;
			}
		}

		activity.uiHandler.obtainMessage(3, newList).sendToTarget();
	}
}
