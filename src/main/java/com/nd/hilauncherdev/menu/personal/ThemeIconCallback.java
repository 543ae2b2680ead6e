/*
 * Image load listener that applies a loaded icon to the theme tab's list.
 */
package com.nd.hilauncherdev.menu.personal;

import android.graphics.drawable.Drawable;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ListView;

import com.nd.hilauncherdev.kitset.util.ImageLoadListener;

class ThemeIconCallback implements ImageLoadListener {

	final DownloadListAdapter owner;

	ThemeIconCallback(DownloadListAdapter downloadListAdapter) {
		owner = downloadListAdapter;
	}

	// Fades the loaded icon into the theme list item tagged with the given key
	@Override
	public void onImageLoaded(Drawable drawable, String key) {
		// The theme tab's list view may be null. In that case, or when no child carries the key as
		// its tag, or when the drawable is null, nothing changes.
		ListView listView = DownloadTab.TAB_THEME.listView;
		if (listView != null) {
			ImageView imageView = (ImageView) listView
					.findViewWithTag(key);
			if (imageView != null && drawable != null) {
				imageView.setImageDrawable(drawable);
				// The fade runs from half opacity to full opacity over 500 ms.
				Animation animation = new AlphaAnimation(0.5F, 1.0F);
				animation.setDuration(500L);
				imageView.startAnimation(animation);
			}
		}
	}

}
