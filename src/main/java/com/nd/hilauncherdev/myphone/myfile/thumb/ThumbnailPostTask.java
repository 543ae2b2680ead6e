/*
 * Runnable that passes an already cached thumbnail to the listener through the loader's handler.
 * Like ThumbnailCallbackTask, it delivers nothing while the loader is paused.
 */
package com.nd.hilauncherdev.myphone.myfile.thumb;

import android.graphics.Bitmap;

/**
 * 控制返回缓存的缩略图的结果
 *
 */
class ThumbnailPostTask implements Runnable {
	final ThumbnailLoader loader;		//需要记录外部类
	
	private final ThumbnailListener callback;
	private final Bitmap bitmap;
	private final String path;
	
	ThumbnailPostTask(final ThumbnailLoader loader, final ThumbnailListener callback, final Bitmap bitmap, final String path) {
		this.loader = loader;
		
		this.callback = callback;
		this.bitmap = bitmap;
		this.path = path;
	}
	
	@Override
	public void run() {
		if(loader.enabled){
			callback.onThumbnailLoaded(bitmap, path);
		}
	}
	
}
