/*
 * Worker-thread job created by ThumbnailLoader.requestThumbnail. It waits out a pause, then loads
 * one thumbnail if its list position still qualifies.
 */
package com.nd.hilauncherdev.myphone.myfile.thumb;

import android.content.Context;

/**
 * 生成缩略图执行的线程
 * 
 * 
 */
class ThumbnailRequest implements Runnable {
	
	final ThumbnailLoader loader;		//需要记录外部类

	private final int rangeValue;
	private final ThumbnailListener callback;
	private final Context context;
	private final String path;
	private final int thumbType;


	ThumbnailRequest(final ThumbnailLoader loader, final int rangeValue, final Context context,
			final String path, final int thumbType, final ThumbnailListener callback) {
		this.loader = loader;
		this.rangeValue = rangeValue;
		this.context = context;
		this.path = path;
		this.thumbType = thumbType;
		this.callback = callback;
	}

	@Override
	public void run() {
		if(!loader.enabled)
		{
			synchronized (loader.lock) {
				try {
					// Blocks until resume calls notifyAll on the same lock; an interrupt only ends
					// the wait early.
					loader.lock.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		
		//get thumbnail if enabled or visible
		if ((loader.enabled && loader.loadAll) || (loader.enabled && rangeValue <= loader.rangeEnd && rangeValue >= loader.rangeStart)) {
			// The load needs enabled and either loadAll or rangeStart ≤ position ≤ rangeEnd; e.g.
			// with range 3..8 position 5 loads but position 9 is skipped.
			loader.loadThumbnail(context, path, thumbType, callback);
		}
	}
}
