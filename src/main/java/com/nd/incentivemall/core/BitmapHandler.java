/*
 * Unwraps a Bitmap carried as a Message's obj and hands it to onBitmap, which subclasses override.
 */
package com.nd.incentivemall.core;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

public class BitmapHandler extends Handler {
	public void onBitmap(Bitmap bitmap) {
	}

	@Override
	public void handleMessage(Message msg) {
		Bitmap bitmap = (Bitmap) msg.obj;
		onBitmap(bitmap);
	}
}
