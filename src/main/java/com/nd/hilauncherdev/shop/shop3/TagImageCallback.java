/*
 * Applies a loaded image to whichever image view in the list currently carries the image URL as
 * its tag, skipping the result when no view has that tag or the drawable is null.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.ListView;

class TagImageCallback implements ImageLoadCallback {

	final ThemeShopV2ForDailyRecomment dailyView;

	private final ListView listView;

	TagImageCallback(
			ThemeShopV2ForDailyRecomment dailyView,
			ListView listView) {
		this.dailyView = dailyView;
		this.listView = listView;
	}

	@Override
	public void onImageLoaded(Drawable drawable, String imageUrl) {
		if (listView != null) {
			ImageView imageView = (ImageView) listView.findViewWithTag(imageUrl);
			if (imageView != null && drawable != null) {
				imageView.setImageDrawable(drawable);
			}
		}
	}

}
