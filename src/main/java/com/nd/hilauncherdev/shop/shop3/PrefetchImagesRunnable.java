/*
 * Warms the theme image cache without any view. It fetches the image URL map and the category
 * list, gathers every category icon plus the cover, newest and author images, and downloads each
 * one whose file is not yet in the theme cache directory. It stops early when the category
 * response is null, has an error or has no items.
 */
package com.nd.hilauncherdev.shop.shop3;

import com.nd.hilauncherdev.shop.ShopUtils;
import com.nd.hilauncherdev.shop.shop3.theme.CategoryItem;
import com.nd.hilauncherdev.shop.shop3.theme.ThemeListResponse;
import com.nd.hilauncherdev.shop.shop3.theme.ThemeShopApi;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

class PrefetchImagesRunnable implements Runnable {

	@Override
	public void run() {
		HashMap itemCache = ThemeShopApi.getThemeImageUrls();
		ThemeListResponse response = ThemeShopApi.getThemeCategories();
		if (response == null || response.hasError())
			return;
		ArrayList categories = response.getItems();
		if (categories == null || categories.size() <= 0)
			return;
		ArrayList images = new ArrayList();
		for (int i = 0; i < categories.size(); i++)
			images.add(((CategoryItem) categories.get(i)).iconUrl);

		if (itemCache.size() > 0) {
			if (itemCache.get("coverUrl") != null) {
				images.add((String) itemCache.get("coverUrl"));
				// The cover's file name is also handed to updateCover, before the download loop
				// runs.
				ThemeShopV3LauncherExAPI.updateCover(ShopUtils.getContext(),
						ShopUtils.getFileName((String) itemCache.get("coverUrl")));
			}
			if (itemCache.get("newIconUrl") != null)
				images.add((String) itemCache.get("newIconUrl"));
			if (itemCache.get("authorUrl") != null)
				images.add((String) itemCache.get("authorUrl"));
		}

		for (int i = 0; i < images.size(); i++) {
			String path = ShopUtils.getLocalPath((String) images.get(i),
					ShopUtils.THEME_CACHE_DIR);
			if (!new File(path).exists())
				ShopUtils.downloadFile((String) images.get(i), path);
		}
	}

}
