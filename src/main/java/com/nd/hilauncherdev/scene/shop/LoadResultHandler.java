/*
 * Hands a drawable from LoadTask to the DrawableCallback on this handler's looper thread, with the
 * requested id as the key.
 */
package com.nd.hilauncherdev.scene.shop;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

class LoadResultHandler extends Handler {

	final ImageLoader owner;
	private final DrawableCallback callback;
	private final String key;

	LoadResultHandler(ImageLoader owner, DrawableCallback callback, String key) {
		this.owner = owner;
		this.callback = callback;
		this.key = key;
	}

	@Override
	public void handleMessage(Message message) {
		// The message object is null when the download or the decoding failed.
		callback.onDrawableLoaded((Drawable) message.obj, key);
	}
}
