/*
 * Records the installed package against a product id in the download store, then asks the launcher
 * to apply that package. Both calls run on whatever thread executes this runnable.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.content.Context;

import com.nd.hilauncherdev.shop.shop3.db.DownTaskStore;

/**
 * 装好的 apk 主题: 在下载记录中记下它的包名, 再请求桌面应用它
 */
class ApplyTask implements Runnable {

	private final String productId;

	private final String packageName;

	private final Context context;

	ApplyTask(String productId, String packageName, Context context) {
		this.productId = productId;
		this.packageName = packageName;
		this.context = context;
	}

	@Override
	public void run() {
		DownTaskStore.getInstance(context).updateNewThemeId(productId, packageName);
		// The package name goes in the same slot where ImageUrls.applyTheme passes its ready theme
		// id, and the theme name is left null.
		ThemeShopV3LauncherExAPI.requestThemeApply(context, packageName, null, productId);
	}
}
