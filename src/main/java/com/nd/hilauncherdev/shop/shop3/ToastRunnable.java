/*
 * Shows the read-theme-failed toast through ShopUtils, using the context of the
 * LoadingDialogCallback's activity, as a Runnable that can be posted to a handler.
 */
package com.nd.hilauncherdev.shop.shop3;

import com.nd.android.pandahome.hd.R;

import com.nd.hilauncherdev.shop.ShopUtils;

class ToastRunnable implements Runnable {

	final LoadingDialogCallback loader;

	ToastRunnable(final LoadingDialogCallback loader) {
		this.loader = loader;
	}

	@Override
	public void run() {
		ShopUtils.showToast(loader.activity.context, ShopUtils.getResString(R.string.shop_read_theme_fail));
	}
}
