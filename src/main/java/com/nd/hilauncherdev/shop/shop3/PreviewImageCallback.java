/*
 * Callback that matches a loaded preview to its gallery image by tag.
 */
package com.nd.hilauncherdev.shop.shop3;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * 预览图就绪时, 设到画廊中仍以该地址为 tag 的图上
 */
class PreviewImageCallback implements ImageLoadCallback2 {

	final PreviewGalleryAdapter adapter;

	PreviewImageCallback(PreviewGalleryAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onImageLoaded(Drawable drawable, String url) {
		// If the image was recycled for another url, no view matches and the drawable is dropped.
		// A null drawable leaves the current image in place.
		ImageView image = (ImageView) adapter.gallery.findViewWithTag(url);
		if (image != null && drawable != null)
			image.setImageDrawable(drawable);
	}
}
