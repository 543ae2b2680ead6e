/*
 * Plays the same role as PreviewImageCallback for the ImageLoadCallback2 loader. It looks up the
 * view tagged with requestUrl in the preview container and fades the drawable in from 0.5 to full
 * alpha over one second.
 */
package com.nd.hilauncherdev.scene.shop;

import android.graphics.drawable.Drawable;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.nd.hilauncherdev.shop.shop3.ImageLoadCallback2;

class PreviewImageLoadListener implements ImageLoadCallback2{
	
	final ScenePreviewActivity activity;
	
	PreviewImageLoadListener(ScenePreviewActivity activity){
		this.activity = activity;
	}

	@Override
	public void onImageLoaded(Drawable drawable, String requestUrl) {
		// If the container has not been built yet, the loaded image is simply dropped.
		if (activity.previewContainer != null) {
			ImageView holder = (ImageView) activity.previewContainer.findViewWithTag(requestUrl);
			if (holder != null && drawable != null) {
				holder.setImageDrawable(drawable);
				AlphaAnimation alphaAnimation = new AlphaAnimation((float) 0.5, (float) 1);
				alphaAnimation.setDuration(1000); // 设置动画播放时间
				holder.startAnimation(alphaAnimation);
			}
		}
	}
	
}
