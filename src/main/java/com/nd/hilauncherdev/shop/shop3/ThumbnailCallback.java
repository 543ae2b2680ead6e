/*
 * Sets a loaded thumbnail on the ImageView in the list whose tag equals the image url.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.ListView;

/**
 * 作者主题缩略图就绪时, 设到列表中仍以该地址为 tag 的视图上
 */
class ThumbnailCallback implements ImageLoadCallback {

	final ThemeShopV2ForAuthorPageList authorPageList;

	private final ListView listView;

	ThumbnailCallback(ThemeShopV2ForAuthorPageList authorPageList, ListView listView) {
		this.authorPageList = authorPageList;
		this.listView = listView;
	}

	@Override
	public void onImageLoaded(Drawable drawable, String url) {
		ImageView view = (ImageView) listView.findViewWithTag(url);
		// If the row has since been given another url, no view matches and the image is dropped; a
		// null drawable leaves the view unchanged.
		if (view != null && drawable != null) {
			view.setImageDrawable(drawable);
		}
	}
}
