/*
 * Receives asynchronously loaded local thumbnails and fades each one into the grid cell whose tag
 * matches the load key.
 */
package com.nd.hilauncherdev.myshop.pattern.window;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.nd.hilauncherdev.kitset.util.ImageLoadListener;

/**
 * 预览图加载回调
 */
class KeyedThumbLoadCallback implements ImageLoadListener {

	final PatternListAdapter adapter;
	
	KeyedThumbLoadCallback(PatternListAdapter adapter) {
		this.adapter = adapter;
	}
	
	public void onImageLoaded(Drawable image, String key) {
		if(!TextUtils.isEmpty(key)) {
			// The tag is the key text before its first colon, e.g. key "a.b:thumb" gives "a.b",
			// which matches the package name loadLocalThumb set as the image view's tag.
			String imageUrl = key.substring(0, key.indexOf(":"));
			if (null != adapter.listView) {
				// 异步加载图片，渐显
				ImageView imageView = (ImageView) adapter.listView
						.findViewWithTag(imageUrl);
				// A null view means the cell was recycled for another entry or is off screen, so
				// the image is dropped; the fade runs from 0.7 alpha to full over 1000 ms.
				if (null != imageView && null != image) {
					imageView.setImageDrawable(image);
					AlphaAnimation animation = new AlphaAnimation(0.7f, 1.f);
					animation.setDuration(1000);
					imageView.startAnimation(animation);
				}
			}
		}
	}
}
