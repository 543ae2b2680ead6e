/*
 * Runnable that loads a resource by name from another package through the loader and its context,
 * caches it weakly under path, and posts it to the handler as message 0.
 */
package com.nd.hilauncherdev.kitset.util;

import android.graphics.drawable.Drawable;
import android.os.Handler;

import java.lang.ref.WeakReference;

/**
 * 异步加载 package 包下的图片的任务线程
 */
class PackageImageLoadTask implements Runnable {

    final AsyncImageLoader loader;
	private final ImageSource source;
	private final String packageName;
    private final String resourceName;
	private final String path;
	private final Handler handler;
	
	PackageImageLoadTask(AsyncImageLoader loader, ImageSource source, 
			String packageName, String resName, String path, Handler handler) {
	    this.loader = loader;
		this.source = source;
		this.packageName = packageName;
        this.resourceName = resName;
		this.path = path;
		this.handler = handler;
	}
	
	@Override
	public void run() {
		
		Drawable drawable = null;
		// Only PACKAGE_IMAGE loads anything; any other source leaves drawable null, which is still
		// cached and sent.
		switch (source) {
			case PACKAGE_IMAGE: 
			    drawable = loader.loadPackageDrawable(loader.getContext(), packageName, resourceName);
				break;
		}
		loader.drawableCache.put(path, new WeakReference<Drawable>(drawable));
		handler.obtainMessage(0, drawable).sendToTarget();
	}
}
