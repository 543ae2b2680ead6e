/*
 * Drawable callback for the preview screen. It finds the image view tagged with the request URL
 * inside the preview container, so a late result lands only on a view still tagged with that URL.
 * It then sets the drawable and fades it in from 0.7 to full alpha over 1000 ms.
 */
package com.nd.hilauncherdev.scene.shop;

import android.graphics.drawable.Drawable;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

class PreviewImageCallback implements DrawableCallback {
	
	final ScenePreviewActivity activity;
	private final ImageView imageView;
	
	PreviewImageCallback(ScenePreviewActivity activity, ImageView imageView){
		this.activity = activity;
		this.imageView = imageView;
	}

	@Override
	public void onDrawableLoaded(Drawable drawable, String requestUrl) {
		ImageView holder = (ImageView) activity.previewContainer.findViewWithTag(requestUrl);
		if (imageView != null && holder != null && drawable != null) {
			holder.setImageDrawable(drawable);
			AlphaAnimation alphaAnimation = new AlphaAnimation((float) 0.7, (float) 1);
			alphaAnimation.setDuration(1000); // 设置动画播放时间
			holder.startAnimation(alphaAnimation);
		}
	}

}
