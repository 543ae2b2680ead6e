/*
 * Receives asynchronously loaded online thumbnails and fades each one into the grid cell whose tag
 * equals its URL, the tag that loadThumb set.
 */
package com.nd.hilauncherdev.myshop.pattern.window;

import android.graphics.drawable.Drawable;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.nd.hilauncherdev.kitset.util.ImageLoadListener;

/**
 * 预览图加载回调
 */
class ThumbLoadCallback implements ImageLoadListener {

	final PatternListAdapter adapter;
	
	ThumbLoadCallback(PatternListAdapter adapter) {
		this.adapter = adapter;
	}
	
	public void onImageLoaded(Drawable image, String imageUrl) {
		if (null != adapter.listView) {
			// 异步加载图片，渐显
			ImageView imageView = (ImageView) adapter.listView
					.findViewWithTag(imageUrl);
			// A recycled cell carries a newer tag, so a late image never lands in a cell now
			// showing another pattern; the fade runs from 0.7 alpha to full over 1000 ms.
			if (null != imageView && null != image) {
				imageView.setImageDrawable(image);
				AlphaAnimation animation = new AlphaAnimation(0.7f, 1.f);
				animation.setDuration(1000);
				imageView.startAnimation(animation);
			}
		}
	}
}
