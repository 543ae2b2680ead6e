/*
 * Callback that finds the ranking cover by its url tag within the given list view.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.ListView;

/**
 * 排行榜封面就绪时, 设到列表中仍以该地址为 tag 的图上
 */
class RankingImageLoadCallback implements ImageLoadCallback {

	final ThemeShopV2ForRankingView rankingView;

	private final ListView listView;

	RankingImageLoadCallback(ThemeShopV2ForRankingView rankingView, ListView listView) {
		this.rankingView = rankingView;
		this.listView = listView;
	}

	@Override
	public void onImageLoaded(Drawable drawable, String url) {
		// findViewWithTag compares with equals, so the tag must be the same url string that was
		// passed to the loader. Rows recycled for another url no longer match and are skipped.
		ImageView image = (ImageView) listView.findViewWithTag(url);
		if (image != null && drawable != null)
			image.setImageDrawable(drawable);
	}
}
