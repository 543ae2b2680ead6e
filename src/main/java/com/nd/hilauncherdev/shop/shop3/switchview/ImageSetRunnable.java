/*
 * Runs on the handler thread that ImageLoadThread posts to. It puts the fetched drawable into the
 * view and sets the same loaded flag that ImageLoadCallback and ScrollPreviewImgActivity use.
 */
package com.nd.hilauncherdev.shop.shop3.switchview;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import com.nd.android.pandahome.hd.R;

/** 实现图片设置的Runnable **/
class ImageSetRunnable implements Runnable {

	final ImageLoadThread loader;

	private final ImageView view;

	private final Drawable drawable;

	ImageSetRunnable(ImageLoadThread loader, ImageView view, Drawable drawable) {
		this.loader = loader;
		this.view = view;
		this.drawable = drawable;
	}

	@Override
	public void run() {
        this.view.setImageDrawable(drawable);
        this.view.setTag(R.id.large_image_load_success, "true");
    }
    
}
