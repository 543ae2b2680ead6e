/*
 * Image-load listener for the browse activity: each load refreshes the activity's buttons, and the
 * drawable is shown in the large view only when both that view and the drawable exist.
 */
package com.nd.hilauncherdev.myshop;

import android.graphics.drawable.Drawable;

import com.nd.hilauncherdev.myshop.wallpaper.api.ImageLoadListener;

class ActivityImageCallback implements ImageLoadListener {

	final BaseBrowseActivity activity;

	ActivityImageCallback(BaseBrowseActivity wallpaperActivity) {
		activity = wallpaperActivity;
	}

	public void onDrawableLoaded(Drawable drawable, String imageUrl) {
		activity.updateButtons();
		if ((activity.wallpaperView != null) && (drawable != null))
			activity.wallpaperView.setImageDrawable(drawable);
	}
}
