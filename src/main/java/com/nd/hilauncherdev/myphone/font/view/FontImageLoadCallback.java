/*
 * Puts a loaded preview bitmap into an ImageView of the font detail view, scaled through
 * FontUtils.scaleBitmapToConfig, and hides the preview loading image. A null bitmap leaves the
 * loading image visible instead. Drawable results are ignored.
 */
package com.nd.hilauncherdev.myphone.font.view;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.nd.hilauncherdev.myphone.font.helper.FontUtils;
import com.nd.hilauncherdev.myphone.font.loader.ImageLoadListener;

class FontImageLoadCallback implements ImageLoadListener {
	final FontNetInfoView infoView;
	private final ImageView imageView;

	FontImageLoadCallback(FontNetInfoView fontNetInfoView, ImageView view) {
		infoView = fontNetInfoView;
		imageView = view;
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap, String imageUrl) {
		if (bitmap != null) {
			infoView.previewLoadingImage.setVisibility(View.GONE);
			imageView.setImageBitmap(FontUtils.scaleBitmapToConfig(bitmap));
		} else {
			infoView.previewLoadingImage.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onDrawableLoaded(Drawable drawable, String imageUrl) {
	}
}
