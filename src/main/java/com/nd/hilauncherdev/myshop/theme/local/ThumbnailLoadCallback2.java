/*
 * Receives thumbnails that finish loading after getView has returned and puts each into the
 * matching ImageView. It finds that view by the image path that setThumbnail stored as its tag.
 */
package com.nd.hilauncherdev.myshop.theme.local;

import android.graphics.drawable.Drawable;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.nd.hilauncherdev.kitset.util.ImageLoadListener;

class ThumbnailLoadCallback2 implements ImageLoadListener {
	final ThemeGridAdapter adapter;
	ThumbnailLoadCallback2(ThemeGridAdapter adapter){
		this.adapter = adapter;
	}
	@Override
	public void onImageLoaded(Drawable drawable, String url) {
		if (adapter.listView == null) {
			return;
		}
		
		// No match means no visible view still carries this path as its tag, for example after it
		// was recycled for another theme, so the image is dropped.
		ImageView imgThumnail = (ImageView) adapter.listView.findViewWithTag(url);
		if (imgThumnail == null || drawable == null) {
			return;
		}
		
		imgThumnail.setImageDrawable(drawable);
		// Fades from 70% to full opacity over one second, which softens the swap from the
		// placeholder.
		AlphaAnimation alpha = new AlphaAnimation(0.7f, 1.0f);
		alpha.setDuration(1000);
		imgThumnail.startAnimation(alpha);
	}
}
