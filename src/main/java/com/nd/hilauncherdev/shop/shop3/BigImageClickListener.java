/*
 * Holds the activity it closes: every click on the view this listener is set on ends that activity
 * with finish().
 */
package com.nd.hilauncherdev.shop.shop3;

import android.view.View;

/**
 * 点大图关闭大图页
 */
class BigImageClickListener implements View.OnClickListener {

	final ThemeShopV2ForShowBigImageActivity activity;

	BigImageClickListener(ThemeShopV2ForShowBigImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
