/*
 * Fetches the number of newest themes off the main thread and posts it as message 2 with the sort
 * type and the count as a string, which the handler writes into the newest category entry.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.os.Message;

import com.nd.hilauncherdev.shop.shop3.theme.ThemeShopApi;
import com.nd.hilauncherdev.shop.shop3.theme.ThemeSortType;

class NewestCountRunnable implements Runnable {

	final ThemeShopV2ForCategoryView categoryView;

	NewestCountRunnable(
			ThemeShopV2ForCategoryView categoryView) {
		this.categoryView = categoryView;
	}

	@Override
	public void run() {
		int newestCount = ThemeShopApi.getCount(ThemeSortType.NEWEST);
		Message message = categoryView.handler.obtainMessage(
				2, new Object[] {
						ThemeSortType.NEWEST, String.valueOf(newestCount)
				});
		message.sendToTarget();
	}
}
