/*
 * Downloads category icons in the background: it adds the newest and author icon URLs from the
 * owner's itemCache to the given list, saves each URL not already in the icon cache directory,
 * then posts message 3 so the handler redraws the grid.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.os.Message;

import com.nd.hilauncherdev.shop.ShopUtils;

import java.io.File;
import java.util.ArrayList;

class IconDownloadRunnable implements Runnable {

	final ThemeShopV2ForCategoryView categoryView;

	private final ArrayList iconUrls;

	IconDownloadRunnable(
			ThemeShopV2ForCategoryView categoryView,
			ArrayList iconUrls) {
		this.categoryView = categoryView;
		this.iconUrls = iconUrls;
	}

	@Override
	public void run() {
		// This appends to the caller's list, and itemCache must already be loaded.
		if (categoryView.itemCache.get("newIconUrl") != null)
			iconUrls.add((String) categoryView.itemCache.get("newIconUrl"));
		if (categoryView.itemCache.get("authorUrl") != null)
			iconUrls.add((String) categoryView.itemCache.get("authorUrl"));
		if (iconUrls == null || iconUrls.size() <= 0)
			return;
		for (int i = 0; i < iconUrls.size(); i++) {
			String localPath = ShopUtils
					.getLocalPath((String) iconUrls.get(i),
							ShopUtils.ICON_CACHE_DIR);
			if (new File(localPath).exists())
				continue;
			ShopUtils.downloadFile((String) iconUrls.get(i),
					localPath);
		}
		Message message = categoryView.handler.obtainMessage(3, null);
		message.sendToTarget();
	}
}
