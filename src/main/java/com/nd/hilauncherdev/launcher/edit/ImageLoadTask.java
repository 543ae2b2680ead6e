package com.nd.hilauncherdev.launcher.edit;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nd.hilauncherdev.kitset.util.BitmapUtils;
import com.nd.hilauncherdev.launcher.edit.menu.item.ActionItem;

/**
 * Loads an action item's image from its path, parsed as a URI and scaled to the layout params'
 * width and height. The result is stored both on the item and in the shared drawable cache keyed
 * by path. An ImageApplyTask is then posted so the image view is updated on the UI thread.
 */
class ImageLoadTask implements Runnable {

	final LauncherEditSlidingView view;
	private final ActionItem item;
	private final ViewGroup.LayoutParams params;
	private final ImageView imageView;

	ImageLoadTask(LauncherEditSlidingView slidingView, ActionItem item, ViewGroup.LayoutParams params, ImageView imageView) {
		this.view = slidingView;
		this.item = item;
		this.params = params;
		this.imageView = imageView;
	}// end constructor

	public void run() {
		try {
			Bitmap bitmap = BitmapUtils.loadUriBitmap(Uri.parse(item.path), view.getContext(), params.width, params.height);
			// A null bitmap leaves the item, the cache and the view unchanged.
			if (null != bitmap) {
				item.icon = new BitmapDrawable(view.getContext().getResources(), bitmap);
				LauncherEditSlidingView.drawableCache.put(item.path, item.icon);
				view.post(new ImageApplyTask(this, imageView, item));

			}// end if
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}// end if

	}// end run

}// end class
