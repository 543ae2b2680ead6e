/*
 * Declares a listener that receives a RectF when a rectangle changes.
 */
package com.nd.hilauncherdev.launcher;

import android.graphics.RectF;

public interface RectCallback {
	public void onRectChanged(RectF rect);
}
