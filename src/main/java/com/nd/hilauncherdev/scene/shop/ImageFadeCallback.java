/*
 * Shows an asynchronously loaded image in a preview gallery cell and fades it in from 70% to full
 * opacity over one second.
 */
package com.nd.hilauncherdev.scene.shop;

import android.graphics.drawable.Drawable;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.nd.hilauncherdev.shop.shop3.ImageLoadCallback;

/**
 * 加载后预览图渐变动画效果回调方法
 */
class ImageFadeCallback implements ImageLoadCallback {

	/**
	 * PreviewGalleryAdapter对象引用
	 */
	final PreviewGalleryAdapter adapter;

	/**
	 * ImageView对象
	 */
	private final ImageView imageView;

	ImageFadeCallback(PreviewGalleryAdapter adapter, ImageView imageView) {
		this.adapter = adapter;
		this.imageView = imageView;
	}

	public void onImageLoaded(Drawable imageDrawable, String imageUrl) {
		// A null drawable leaves the view as it is, so the loading placeholder set by the adapter
		// stays.
		if (imageDrawable != null) {
			imageView.setImageDrawable(imageDrawable);
			AlphaAnimation animation = new AlphaAnimation(0.7f, 1f);
			animation.setDuration(1000L);
			imageView.startAnimation(animation);
		}
	}
}
