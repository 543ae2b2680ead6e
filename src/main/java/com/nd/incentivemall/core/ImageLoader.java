/*
 * A single shared loader that hands out bitmaps by URL. It uses the cache first, and on a miss
 * runs one BitmapLoadTask per URL on a shared pool of five threads. An ImageLoadListener then
 * clears the URL from pendingRequests and calls back.
 */
package com.nd.incentivemall.core;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片加载器：负责发送地址进行图片加载
 * 
 */
public class ImageLoader {

	/**
	 * 实例
	 */
	private static ImageLoader instance;
	/**
	 *固定长度的线程池
	 */
	private static ExecutorService executor = Executors.newFixedThreadPool(5);
	/**
	 * Maps each URL to its running task, so the same URL is not fetched twice at once.
	 */
	final Map pendingRequests = new HashMap();

	private Context context;

	/**
	 * 私有化构造
	 */
	private ImageLoader(Context context) {
		this.context = context;
	}

	/**
	 * 获取实例
	 */
	public static ImageLoader getInstance(Context context) {
		if (ImageLoader.instance == null) {
			// Only the context from the first call is kept; contexts passed in later calls are
			// ignored.
			ImageLoader.instance = new ImageLoader(context);
		}
		return ImageLoader.instance;
	}

	public Context getContext() {
		return context;
	}

	/**
	 * 加载图片
	 * 1 获取缓存
	 * 2 没有缓存，请求后台，
	 * 3 回调
	 * @param url 图片地址
	 * @param callback 图片加载结束的回调接口
	 */
	public void loadImage(String url, ImageCallback callback) {
		Bitmap bitmap = NetworkBitmapSource.getCached(url, 0);
		// On a cache hit the callback runs at once, on the caller's thread.
		if (bitmap != null) {
			if (callback != null)
				callback.onImageLoaded(this, url, bitmap);
		} else if (this.pendingRequests.get(url) == null) {
			BitmapLoadTask task = new BitmapLoadTask(context,new NetworkBitmapSource(url, true));
			pendingRequests.put(url, task);
			task.setHandler(new ImageLoadListener(this, url, callback));
			executor.execute(task);
		}
	}
}
