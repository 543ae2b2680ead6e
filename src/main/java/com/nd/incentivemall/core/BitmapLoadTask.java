/*
 * Runs a BitmapSource on a worker thread and posts the result, which may be null, to a
 * BitmapHandler as message 0.
 */
package com.nd.incentivemall.core;

import android.content.Context;
import android.graphics.Bitmap;

public class BitmapLoadTask implements Runnable {

	private BitmapSource source;
	private Context context;
	private BitmapHandler handler;
	private boolean cancelled = false;

	public BitmapLoadTask(Context context, BitmapSource source) {
		this.source = source;
		this.context = context;
	}

	public void deliver(Bitmap bitmap) {
		// Reads the handler into a local once, so the null check and the send use the same handler
		// even if setHandler runs meanwhile.
		BitmapHandler h = handler;
		if (h != null && !cancelled)
			h.sendMessage(h.obtainMessage(0, bitmap));
	}

	public void setHandler(BitmapHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		if (source != null) {
			deliver(source.load(context));
			// Dropped after loading so the finished task holds no Context.
			this.context = null;
		}
	}
}
