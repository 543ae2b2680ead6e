/*
 * Runs on the loader's pool to produce one bitmap for a path, then caches it if allowed and hands
 * it to the handler.
 */
package com.nd.hilauncherdev.drawer.view.searchbox.suggest;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import com.nd.hilauncherdev.kitset.util.FileUtil;

import java.lang.ref.SoftReference;

class LoadTask implements Runnable {

	private final Context context;

	private final Handler callback;

	private final int mode;

	private final String path;

	final AsyncImageLoader loader;

	LoadTask(AsyncImageLoader asyncimageloader, int j, Context context1,
			String s, boolean cacheable, Handler handler) {
		loader = asyncimageloader;
		mode = j;
		context = context1;
		path = s;
		useCache = cacheable;
		callback = handler;
	}

	public void run() {
		Bitmap bitmap = null;
		// Mode 100 decodes the cached thumbnail file or downloads it, 101 queries a contact photo,
		// and any other mode produces nothing.
		switch (mode) {
		default:
			break;

		case 100:
			String cachePath = AsyncImageLoader.cacheDir
					+ "/"
					+ FileUtil.getFileName(path, true);

			if (loader.fileExists(cachePath)) {
				bitmap = BitmapFactory.decodeFile(cachePath);
			} else {
				bitmap = loader.downloadThumb(context, path);
			}
			break;

		case 101:
			bitmap = loader.queryContactPhoto(context, path);
			break;
		}
		// A null result sends no message, so the callback is never invoked for a failed load.
		if (bitmap != null) {
			if (useCache) {
				loader.softCache.put(path, new SoftReference(bitmap));
			}
			Message message = callback.obtainMessage(1101, bitmap);
			callback.sendMessage(message);
		}
	}

	private final boolean useCache;
}
