/*
 * Pool task for ImageLoader.loadAsync: it gets or downloads the image for a url id, caches it
 * weakly and posts it to the handler.
 */
package com.nd.hilauncherdev.scene.shop;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class LoadTask implements Runnable {

	final ImageLoader owner;

	private final String id;
	private final Handler handler;

	LoadTask(ImageLoader owner, String id, Handler handler) {
		this.owner = owner;
		this.id = id;
		this.handler = handler;
	}

	@Override
	public void run() {
		Drawable drawable = ImageLoader.loadDrawable(id);
		// Stored even when null, so a later request retries.
		owner.drawableCache.put(id, new WeakReference<Drawable>(drawable));

		Message message = handler.obtainMessage(0, drawable);
		handler.sendMessage(message);
	}
}
