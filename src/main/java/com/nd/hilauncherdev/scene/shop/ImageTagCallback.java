/*
 * Applies a finished thumbnail load to a holder's image view.
 */
package com.nd.hilauncherdev.scene.shop;

import android.graphics.drawable.Drawable;

/**
 * 带有标签匹配机制的异步图片回调
 */
class ImageTagCallback implements DrawableCallback {

	final SceneItemHolder holder;

	ImageTagCallback(SceneItemHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onDrawableLoaded(Drawable drawable, String tag) {
		// Adapters tag the view with thumbnailPath before loading, so a recycled row that now
		// carries another tag drops the stale image.
		if (drawable != null) {
			// 只有在标记匹配的情况下, 图片更新才会被应用
			if (holder.thumbnail.getTag() != null && holder.thumbnail.getTag().equals(tag)) {
				holder.thumbnail.setImageDrawable(drawable);
			}
		}
	}
}
