/*
 * Bridge object exposed to the page's JavaScript. It reads the activity's imageUrl field directly
 * on each call and can finish the activity.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.webkit.JavascriptInterface;

/**
 * 大图页 (assets/shop_theme_preview.htm) 以 "myjs" 调用: 取图片地址, 点图关闭
 */
class BigImageJsInterface {

	final ThemeShopV2ForShowBigImageActivity activity;

	BigImageJsInterface(ThemeShopV2ForShowBigImageActivity activity) {
		this.activity = activity;
	}

	@JavascriptInterface
	public String getImageUrl() {
		// A null field becomes an empty string, so the page always receives a string.
		return activity.imageUrl == null ? "" : activity.imageUrl;
	}

	@JavascriptInterface
	public void close() {
		activity.finish();
	}
}
