/*
 * Forwards any click to the activity's clickListener as though previewImage had been clicked, so
 * another view shares that handling.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.view.View;

class ProxyClickListener implements View.OnClickListener {

	final ThemeShopV2ThemeDetailActivity activity;

	ProxyClickListener(final ThemeShopV2ThemeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.clickListener.onClick(activity.previewImage);
	}
}
