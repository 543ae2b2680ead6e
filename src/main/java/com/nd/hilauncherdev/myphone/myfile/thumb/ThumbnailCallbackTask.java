/*
 * Runnable posted through the loader's handler after a new thumbnail is generated. It passes the
 * bitmap to the listener only while the loader is enabled, so results that arrive during a pause
 * are dropped.
 */
package com.nd.hilauncherdev.myphone.myfile.thumb;

import android.graphics.Bitmap;

/**
 * 缩略图生成完毕返回消息的控制线程
 * 
 *
 */
class ThumbnailCallbackTask implements Runnable {
	final ThumbnailLoader loader;		//需要记录外部类
	
	private final ThumbnailListener callback;
	private final Bitmap bitmap;
	private final String path;
	
	ThumbnailCallbackTask(final ThumbnailLoader loader, final ThumbnailListener callback, final Bitmap bitmap, final String path) {
		this.loader = loader;
		
		this.callback = callback;
		this.bitmap = bitmap;
		this.path = path;
	}

	@Override
	public void run() {
		if(loader.enabled){
			// 得到缩略图之后回调
			callback.onThumbnailLoaded(bitmap, path);
		}
	}
	
}
