/*
 * Fetches the app list for the given id through ThemeShopApi.getAppList off the UI thread. It
 * posts a TagListUpdater with the result to the activity's uiHandler to fill the apps view.
 */
package com.nd.hilauncherdev.shop.shop3;

import com.nd.hilauncherdev.shop.shop3.theme.ThemeShopApi;

import java.util.ArrayList;

class TagListLoader implements Runnable {

	private final String id;
	final ThemeShopV2ThemeDetailActivity activity;

	TagListLoader(final ThemeShopV2ThemeDetailActivity activity, final String id) {
		this.activity = activity;
		this.id = id;
	}

	@Override
	public void run() {
		final ArrayList result = ThemeShopApi.getAppList("" + id);
		activity.uiHandler.post(new TagListUpdater(this, result));
	}
}
