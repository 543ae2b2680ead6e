/*
 * Applies an asynchronously loaded image to the gallery child whose tag equals the image URL,
 * which is how ScrollPreviewImgActivity tags each view. On success it marks the view as loaded and
 * fades it from half to full opacity over 500 ms. A null drawable or a missing view leaves the
 * placeholder untouched.
 */
package com.nd.hilauncherdev.shop.shop3.switchview;

import android.graphics.drawable.Drawable;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.nd.hilauncherdev.shop.shop3.ImageLoadCallback2;
import com.nd.android.pandahome.hd.R;

/** 图片加载回调接口 **/
class ImageLoadCallback implements ImageLoadCallback2 {

	final ScrollPreviewImgActivity activity;

	ImageLoadCallback(ScrollPreviewImgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onImageLoaded(Drawable drawable, String imageUrl) {
		if (activity.gallery != null) {
			ImageView imageView = (ImageView) activity.gallery.findViewWithTag(imageUrl);
			if (imageView != null) {
				if (drawable != null) {
					imageView.setImageDrawable(drawable);
					imageView.setTag(R.id.large_image_load_success, "true");
					AlphaAnimation anim = new AlphaAnimation(0.5f, 1.0f);
					anim.setDuration(500L);
					imageView.startAnimation(anim);
				}
			}
		}
	}
}
