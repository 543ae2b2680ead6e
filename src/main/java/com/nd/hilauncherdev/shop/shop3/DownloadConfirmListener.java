/*
 * Loads the theme at the activity's currentIndex in themeIds and hands the resulting ProductInfo
 * to uiHandler as message 1.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.view.View;

import com.nd.hilauncherdev.shop.shop3.model.ProductInfo;

class DownloadConfirmListener implements View.OnClickListener {

	final NextThemeClickListener listener;

	DownloadConfirmListener(final NextThemeClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		// NextThemeClickListener can move currentIndex to themeIds.size(), so this range check
		// skips loading in that case.
		if (listener.activity.currentIndex >= 0 && listener.activity.currentIndex < listener.activity.themeIds.size()) {
			final ProductInfo productInfo = listener.activity.loadThemeInfo((String) listener.activity.themeIds.get(listener.activity.currentIndex));
			listener.activity.uiHandler.obtainMessage(1, productInfo).sendToTarget();
		}
	}
}
