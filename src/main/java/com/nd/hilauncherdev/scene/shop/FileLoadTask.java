/*
 * Pool task for ImageLoader.loadAsyncFromFile: it decodes a local file, caches the result weakly
 * under its path, then posts it to the handler's thread.
 */
package com.nd.hilauncherdev.scene.shop;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class FileLoadTask implements Runnable {

	final ImageLoader owner;

	private final String id;
	private final Handler handler;

	FileLoadTask(ImageLoader owner, String id, Handler handler) {
		this.owner = owner;
		this.id = id;
		this.handler = handler;
	}

	@Override
	public void run() {
		Drawable drawable = Drawable.createFromPath(id);
		// A null result is cached too, and its empty reference makes the next lookup decode the
		// file again.
		owner.drawableCache.put(id, new WeakReference<Drawable>(drawable));

		Message message = handler.obtainMessage(0, drawable);
		handler.sendMessage(message);
	}

}
