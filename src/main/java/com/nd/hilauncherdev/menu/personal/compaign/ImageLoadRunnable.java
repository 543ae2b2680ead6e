/*
 * Runnable for a background thread: it reuses the item's stored image or loads it through
 * CompaignAdapter.loadBitmap and stores it on the item. It then sends itself as a what-1 message
 * to the view's handler, which reads imageView and bitmap.
 */
package com.nd.hilauncherdev.menu.personal.compaign;

import android.graphics.Bitmap;
import android.os.Message;
import android.widget.ImageView;

/**
 * Loads a banner image in the background and hands it to the sliding view's handler, which shows
 * it in the banner's image view.
 */
class ImageLoadRunnable implements Runnable {
	final CompaignSlidingView view;
	final CompaignItem item;
	final ImageView imageView;
	Bitmap bitmap;

	ImageLoadRunnable(CompaignSlidingView view, CompaignItem item, ImageView imageView) {
		this.view = view;
		this.item = item;
		this.imageView = imageView;
	}

	@Override
	public void run() {
		bitmap = item.getImage();
		// No load is tried when the date is null or blank.
		if (bitmap == null && item.getDate() != null && !item.getDate().trim().equals("")) {
			bitmap = CompaignAdapter.loadBitmap(item);
			item.setImage(bitmap);
		}
		// A failed load leaves bitmap null, so no message is sent and the image view keeps what it
		// had.
		if (bitmap != null) {
			Message message = view.handler.obtainMessage(1, this);
			view.handler.sendMessage(message);
		}
	}
}
