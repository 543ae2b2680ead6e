/*
 * Background load of the category screen: fills the owner's itemCache with image URLs first, then
 * fetches the category list and posts it as message 1 to the owner's handler, which rebuilds the
 * grid on the main thread.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.os.Message;

import com.nd.hilauncherdev.shop.shop3.theme.ThemeListResponse;
import com.nd.hilauncherdev.shop.shop3.theme.ThemeShopApi;

class CategoryLoadThread extends Thread {

	final ThemeShopV2ForCategoryView categoryView;

	CategoryLoadThread(
			ThemeShopV2ForCategoryView categoryView) {
		this.categoryView = categoryView;
	}

	@Override
	public synchronized void run() {
		categoryView.itemCache = ThemeShopApi.getThemeImageUrls();
		ThemeListResponse response = ThemeShopApi.getThemeCategories();
		Message message = categoryView.handler.obtainMessage(1, response);
		message.sendToTarget();
	}
}
