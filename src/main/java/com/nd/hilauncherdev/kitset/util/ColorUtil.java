/*
 * Parses color strings with a white fallback, and replaces or inverts the bits of packed ARGB
 * ints.
 */
package com.nd.hilauncherdev.kitset.util;

import android.graphics.Color;

/**
 * 颜色工具
 */
public final class ColorUtil {

	private ColorUtil() {
	}

	/**
	 * 解析#RRGGBB、#AARRGGBB等颜色值，可省略#；空值或格式错误时返回白色
	 */
	public static int parseColor(String color) {
		if (color == null)
			return Color.WHITE;
		String value = color.trim();
		if (value.length() == 0)
			return Color.WHITE;
		if (!value.startsWith("#"))
			value = "#" + value;
		try {
			return Color.parseColor(value);
		} catch (IllegalArgumentException e) {
			return Color.WHITE;
		}
	}

	/**
	 * 替换颜色的透明度
	 */
	public static int withAlpha(int alpha, int color) {
		// Keeps the RGB bits and puts alpha in the top byte: alpha 0x80 and color 0xFF112233 give
		// 0x80112233. Alpha is masked to 0..255.
		return (color & 0x00FFFFFF) | ((alpha & 0xFF) << 24);
	}

	public static int applyAlpha(int color, int alpha) {
		return withAlpha(alpha, color);
	}

	/**
	 * 取反色并设置透明度，作为文字阴影，使文字在任何背景上都清楚
	 */
	public static int invertColor(int alpha, int color) {
		// ~color flips every channel, then alpha is replaced, so white gives black with the given
		// alpha.
		return withAlpha(alpha, ~color);
	}

	public static int getShadowColor(int alpha, int color) {
		return invertColor(alpha, color);
	}
}
