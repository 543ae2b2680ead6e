package com.nd.hilauncherdev.launcher.edit;

import android.widget.ImageView;

import com.nd.hilauncherdev.launcher.edit.menu.item.ActionItem;

/**
 * Posted through view.post, so the icon already stored on the item is set on the image view on the
 * UI thread.
 */
class ImageApplyTask implements Runnable {

	final ImageLoadTask loadTask;
	private final ImageView imageView;
	private final ActionItem item;

	ImageApplyTask(ImageLoadTask loadTask, ImageView imageView, ActionItem item) {
		this.loadTask = loadTask;
		this.imageView = imageView;
		this.item = item;
	}// end constructor

	public void run() {
		imageView.setImageDrawable(item.icon);
	}// end run

}// end class
