/*
 * Passes a drawable on to BitmapUtils.detachCallback; it holds no state of its own.
 */
package com.nd.hilauncherdev.kitset.util;

import android.graphics.drawable.Drawable;

/**
 * 图片换下前断开它与视图的回调，使旧图不再引用视图
 */
public final class DeviceInfo {

	private DeviceInfo() {
	}

	public static void detachCallback(Drawable drawable) {
		BitmapUtils.detachCallback(drawable);
	}
}
