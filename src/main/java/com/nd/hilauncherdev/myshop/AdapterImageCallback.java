/*
 * Image-load listener tied to one wallpaper item: when its drawable arrives, it finds the gallery
 * cell tagged with that item and sets the image there.
 */
package com.nd.hilauncherdev.myshop;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.nd.hilauncherdev.myshop.wallpaper.api.ImageLoadListener;
import com.nd.hilauncherdev.myshop.wallpaper.model.WallpaperItem;

class AdapterImageCallback implements ImageLoadListener {
	
	final WallpaperGridAdapter adapter;
	private final WallpaperItem wallpaper;
	
	AdapterImageCallback(WallpaperGridAdapter gridAdapter,
			WallpaperItem item) {
		adapter = gridAdapter;
		wallpaper = item;
	}

	public void onDrawableLoaded(Drawable drawable, String imageUrl) {
		// The lookup goes by tag, so a cell retagged for another item since the request was made
		// is not found and keeps its current image.
		ImageView imageView = (ImageView) adapter.activity.gallery
				.findViewWithTag(wallpaper);
		if ((imageView != null) && (drawable != null))
			imageView.setImageDrawable(drawable);
	}
}
