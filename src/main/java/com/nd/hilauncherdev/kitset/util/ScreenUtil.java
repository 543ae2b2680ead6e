/*
 * Converts sizes: dp to px through ScreenMetrics, and sp values made to ignore the user's font
 * scale.
 */
package com.nd.hilauncherdev.kitset.util;

import android.content.Context;

/**
 * 尺寸换算
 */
public final class ScreenUtil {

	private ScreenUtil() {
	}

	/**
	 * 不随系统字体大小设置变化的文字大小(sp)
	 */
	public static float scaleSp(Context context, float sp) {
		// Multiplying by density / scaledDensity cancels the font scale. At density 2 and scale
		// 1.3, 13 sp becomes 10, which renders at the same 26 px as 13 dp.
		return sp * context.getResources().getDisplayMetrics().density / context.getResources().getDisplayMetrics().scaledDensity;
	}

	public static int dipToPx(Context context, float dip) {
		return ScreenMetrics.dpToPx(context, dip);
	}
}
