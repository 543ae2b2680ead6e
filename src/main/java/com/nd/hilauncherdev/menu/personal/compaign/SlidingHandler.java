/*
 * Handler that, for what 1, puts the bitmap of the ImageLoadRunnable carried in obj into that
 * runnable's image view; it ignores other messages.
 */
package com.nd.hilauncherdev.menu.personal.compaign;

import android.os.Handler;
import android.os.Message;

/**
 * Shows a banner image that ImageLoadRunnable has loaded (what 1).
 */
class SlidingHandler extends Handler {
	final CompaignSlidingView view;

	SlidingHandler(CompaignSlidingView view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == 1) {
			ImageLoadRunnable loaded = (ImageLoadRunnable) message.obj;
			loaded.imageView.setImageBitmap(loaded.bitmap);
		}
	}
}
