/*
 * Specializes the shared async image loader for the theme shop. It supplies its own log tag and a
 * cache folder under the shop image cache, and it takes thumbnail placeholders from a theme's zip
 * file.
 */
package com.nd.hilauncherdev.myshop.theme.helper;

import android.graphics.drawable.Drawable;

import com.nd.hilauncherdev.kitset.util.AsyncImageLoader;
import com.nd.hilauncherdev.myshop.theme.ThemeConstants;
import com.nd.hilauncherdev.theme.util.ThemeFileHelper;

import java.io.File;

public class ThemeImageLoader extends AsyncImageLoader {

	@Override
	protected String getLogTag() {
		return "MyShopThemeAsyncImageLoaderEx";
	}

	@Override
	protected String getCacheDirectory() {
		// Ends with a slash so a file name can follow it directly.
		return ThemeConstants.imgCacheDir + "/";
	}

	@Override
	protected Drawable getThemeThumbnailPlaceholder(String localThumbnailFilePath, String zipFilePath,int themeWidth,int themeHeight) {
		File file = new File(localThumbnailFilePath);
		// Extracts thumbnails from the zip only when the expected local file is missing, so later
		// calls reuse the extracted file.
		if (!file.exists())
			ThemeFileHelper.extractThumbnails(getContext(), zipFilePath);
		return createImageDrawable(localThumbnailFilePath, themeWidth, themeHeight, false);
	}
}
