/*
 * Callback that locates the grid cell by its url tag.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * 主题列表的图标就绪时, 设到仍以该地址为 tag 的格子上
 */
class ThemeListImageCallback implements ImageLoadCallback {

	final ThemeListAdapter adapter;

	ThemeListImageCallback(ThemeListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onImageLoaded(Drawable drawable, String url) {
		ImageView icon = (ImageView) adapter.gridView.findViewWithTag(url);
		// No match means the cell was recycled for another url; a null drawable keeps the current
		// image.
		if (icon != null && drawable != null) {
			icon.setImageDrawable(drawable);
		}
	}
}
