/*
 * Pool task for ImageLoader.loadAsyncWithPath: it loads the image at a local path, caches it
 * weakly under that path and posts it back.
 */
package com.nd.hilauncherdev.scene.shop;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class PathLoadTask implements Runnable {

	final ImageLoader owner;

	private final String path;
	private final String url;

	private final Handler handler;

	PathLoadTask(ImageLoader owner, String path, String url, Handler handler) {
		this.owner = owner;
		this.path = path;
		this.url = url;
		this.handler = handler;
	}

	@Override
	public void run() {
		// The path goes first and the url second, so downloadDrawable reads the path as the file
		// and receives the url as its extraction argument.
		Drawable drawable = ImageLoader.downloadDrawable(path, url);
		owner.drawableCache.put(path, new WeakReference<Drawable>(drawable));

		Message message = handler.obtainMessage(0, drawable);
		handler.sendMessage(message);
	}
}
