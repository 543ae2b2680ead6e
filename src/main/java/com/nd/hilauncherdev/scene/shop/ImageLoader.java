/*
 * Loads scene thumbnails off the calling thread and keeps a weak cache keyed by url or path. Each
 * loadAsync variant checks the cache first. On a miss it pairs a result handler, made on the
 * calling thread, with a task run by the shared thread pool. The task decodes the image, stores a
 * WeakReference in drawableCache and posts the drawable back, and the handler passes it to the
 * callback with the same key. A miss returns null, and the image arrives later through the
 * callback.
 */
package com.nd.hilauncherdev.scene.shop;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.nd.hilauncherdev.shop.ShopFileUtils;
import com.nd.hilauncherdev.shop.ShopUtils;
import com.nd.hilauncherdev.theme.util.ThemeFileHelper;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 异步图片加载类
 */
public class ImageLoader {

	/**
	 * Values are WeakReference<Drawable> entries written by the task classes from pool threads,
	 * which is why the map is synchronized. The collector may clear any entry at any time.
	 */
	Map drawableCache = Collections.synchronizedMap(new HashMap<String, Drawable>());

	/**
	 * Maps the url to a cache file under the scene data path and downloads it only when that file
	 * is absent. Returns null if the download, the decode or memory fails.
	 */
	public static Drawable loadDrawable(String url) {
		Drawable drawable = null;
		String imgPath = ShopUtils.getCachePath(url, SceneShopConstants.dataPath);

		File imgFile = new File(imgPath);
		if (imgFile.exists() || ShopUtils.downloadImage(url, imgPath)) {
			try {
				drawable = Drawable.createFromPath(imgPath);
				// An undecodable file is deleted so that a later call downloads it afresh instead
				// of failing on the same bytes.
				if (drawable == null) {
					SceneLogger.logWarning("AsyncImageLoader", "Image file damage !");
					ShopFileUtils.deleteFile(imgPath);
				}
			} catch (OutOfMemoryError e) {
				SceneLogger.logError("AsyncImageLoader", "Out of memory", e);
				System.gc();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return drawable;
	}

	static Drawable downloadDrawable(String url, String dataPath) {

		// The first argument is used directly as the file path. The second is only handed to
		// thumbnail extraction when that file is missing.
		String imgPath = url;
		final File imgFile = new File(imgPath);
		final Context context = ShopUtils.getContext();
		if (!imgFile.exists()) {
			ThemeFileHelper.extractThumbnails(context, dataPath);
		}
		SceneLogger.log("SceneAsyncImageLoader", "imgPath-->" + imgPath);
		Drawable drawable = null;
		try {
			drawable = Drawable.createFromPath(imgPath);
			if (drawable == null) {
				SceneLogger.logWarning("AsyncImageLoader", "Image file damage !");
				ShopFileUtils.deleteFile(imgPath);
			}
		} catch (OutOfMemoryError e) {
			SceneLogger.logError("AsyncImageLoader", "Out of memory", e);
			System.gc();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return drawable;
	}

	/**
	 * 使用线程池异步加载
	 */
	public Drawable loadAsync(String id, DrawableCallback callback) {
		// A key can be present with a cleared or null reference; in that case the image is loaded
		// again.
		if (drawableCache.containsKey(id)) {
			Drawable drawable = ((WeakReference<Drawable>) drawableCache.get(id)).get();
			if (drawable != null) {
				return drawable;
			}
		}

		// The handler binds to the calling thread's looper, so the callback runs there, and that
		// thread must have a Looper.
		LoadResultHandler loadHandler = new LoadResultHandler(this, callback, id);

		// Execute Async Task
		Runnable task = new LoadTask(this, id, loadHandler);
		ThreadUtils.execute(task);

		return null;
	}

	/**
	 * 使用线程池异步加载
	 */
	public Drawable loadAsyncWithPath(String imgPath, String imgUrl, DrawableCallback callback) {
		if (drawableCache.containsKey(imgPath)) {
			Drawable drawable = ((WeakReference<Drawable>) drawableCache.get(imgPath)).get();
			if (drawable != null) {
				return drawable;
			}
		}

		PathLoadResultHandler loadHandler = new PathLoadResultHandler(this, callback, imgPath);

		// Execute Async Task
		Runnable task = new PathLoadTask(this, imgPath, imgUrl, loadHandler);
		ThreadUtils.execute(task);

		return null;
	}

	/**
	 * 从文件加载指定的图片，并异步回调。该方法使用线程池异步加载
	 * 
	 */
	public Drawable loadAsyncFromFile(String imgPath, DrawableCallback callback) {
		if (drawableCache.containsKey(imgPath)) {
			Drawable drawable = ((WeakReference<Drawable>) drawableCache.get(imgPath)).get();
			if (drawable != null) {
				return drawable;
			}
		}

		FileLoadResultHandler loadHandler = new FileLoadResultHandler(this, callback, imgPath);

		// Execute Async Task
		Runnable task = new FileLoadTask(this, imgPath, loadHandler);
		ThreadUtils.execute(task);

		return null;
	}

}
