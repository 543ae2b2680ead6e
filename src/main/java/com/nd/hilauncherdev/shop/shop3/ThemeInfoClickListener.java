/*
 * On each click, loads the theme whose id was given at construction through the activity's
 * loadThemeInfo. It sends the ProductInfo to uiHandler as message 1 so the detail screen switches
 * to that theme.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.view.View;

import com.nd.hilauncherdev.shop.shop3.model.ProductInfo;

class ThemeInfoClickListener implements View.OnClickListener {

	private final String themeId;
	final ThemeShopV2ThemeDetailActivity activity;

	ThemeInfoClickListener(final ThemeShopV2ThemeDetailActivity activity, final String themeId) {
		this.activity = activity;
		this.themeId = themeId;
	}

	@Override
	public void onClick(View v) {
		final ProductInfo productInfo = activity.loadThemeInfo(themeId);
		activity.uiHandler.obtainMessage(1, productInfo).sendToTarget();
	}
}
