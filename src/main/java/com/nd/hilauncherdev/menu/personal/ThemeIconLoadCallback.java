/*
 * Image load listener that puts a loaded icon into the theme tab's list.
 */
package com.nd.hilauncherdev.menu.personal;

import android.graphics.drawable.Drawable;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ListView;

import com.nd.hilauncherdev.kitset.util.ImageLoadListener;

class ThemeIconLoadCallback implements ImageLoadListener {

	final DownloadListAdapter owner;

	ThemeIconLoadCallback(DownloadListAdapter downloadListAdapter) {
		owner = downloadListAdapter;
	}

	// Fades the loaded icon into the theme list item tagged with the given key
	@Override
	public void onImageLoaded(Drawable drawable, String key) {
		// Nothing happens if the theme tab's list view is null, if no child is tagged with the
		// key, or if the drawable is null.
		ListView listView = DownloadTab.TAB_THEME.listView;
		if (listView != null) {
			ImageView imageView = (ImageView) listView
					.findViewWithTag(key);
			if (imageView != null && drawable != null) {
				imageView.setImageDrawable(drawable);
				// Opacity animates from 0.5 to 1.0 across 500 milliseconds, so the new icon eases
				// in rather than popping.
				Animation animation = new AlphaAnimation(0.5F, 1.0F);
				animation.setDuration(500L);
				imageView.startAnimation(animation);
			}
		}
	}

}
