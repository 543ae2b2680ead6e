/*
 * Cell click handler that moves the selection to the tapped item. It clears the old item's
 * selected flag and gives its cell, if found, the unfocus frame; it then focus-frames the tapped
 * cell, stores the item as the activity's wallpaper and refreshes the page.
 */
package com.nd.hilauncherdev.myshop;

import android.view.View;
import android.widget.ImageView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.myshop.wallpaper.model.WallpaperItem;

class WallpaperItemClickListener implements View.OnClickListener {

	final BaseBrowseActivity activity;

	WallpaperItemClickListener(BaseBrowseActivity wallpaperActivity) {
		activity = wallpaperActivity;
	}

	public void onClick(View view) {
		WallpaperItem res = (WallpaperItem) view.getTag();

		// An untagged cell or the current item does nothing, and activity.wallpaper must be
		// non-null here.
		if (res != null && !activity.wallpaper.equals(res)) {
			activity.wallpaper.selected = false;
			ImageView imgUnFocus = (ImageView) activity.gallery.findViewWithTag(activity.wallpaper);
			if (imgUnFocus != null) {
				imgUnFocus.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.myshop_wallpaper_browse_image_frame_unfocus));
			}
			
			ImageView img = (ImageView)view;
			img.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.myshop_wallpaper_browse_image_frame_focus));
			activity.wallpaper = res;
			activity.refreshPage();
		}
	}
}
