/*
 * Puts each loaded thumbnail into the ImageView in the adapter's list view whose tag equals the
 * image path, fading it from 0.7 to full opacity over 1000 ms.
 */
package com.nd.hilauncherdev.myshop.theme.local;

import android.graphics.drawable.Drawable;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.nd.hilauncherdev.kitset.util.ImageLoadListener;

class ThumbnailLoadCallback implements ImageLoadListener {

	final LocalThemeAdapter adapter;

	ThumbnailLoadCallback(LocalThemeAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onImageLoaded(final Drawable result, final String imagePath) {
		// Does nothing without a list view.
		if (this.adapter.listView != null) {
			ImageView imageView = (ImageView) this.adapter.listView.findViewWithTag(imagePath);
			// A missing view, for example one retagged for another theme, or a null image leaves
			// the screen unchanged.
			if ((imageView != null) && (result != null)) {
				imageView.setImageDrawable(result);
				AlphaAnimation anim = new AlphaAnimation(0.7F, 1.0F);
				anim.setDuration(1000L);
				imageView.startAnimation(anim);
			}
		}
	}
}
