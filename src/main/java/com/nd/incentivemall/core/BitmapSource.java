/*
 * Produces a Bitmap on demand from a Context; BitmapLoadTask calls load.
 */
package com.nd.incentivemall.core;

import android.content.Context;
import android.graphics.Bitmap;

public interface BitmapSource {
	public Bitmap load(Context context);
}
