/*
 * Holds one eagerly created instance and hands each request to BitmapUtils with the caller's
 * resources; no bitmap is cached here.
 */
package com.nd.hilauncherdev.datamodel;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.nd.hilauncherdev.kitset.util.BitmapUtils;

/**
 * 应用没有图标时使用的默认图标
 */
public final class DefaultIconProvider {

	private static final DefaultIconProvider INSTANCE = new DefaultIconProvider();

	private DefaultIconProvider() {
	}

	public static DefaultIconProvider getInstance() {
		return INSTANCE;
	}

	public Bitmap getDefaultBitmap(Resources res) {
		return BitmapUtils.getDefaultAppIcon(res);
	}
}
