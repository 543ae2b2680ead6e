/*
 * blurBitmap copies the pixels out. blurPass then averages them along rows into a scratch array
 * and along columns back into the first array, which fills the new bitmap; context is not used.
 */
package com.nd.hilauncherdev.kitset.util;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * 图片模糊：横竖两遍盒式模糊，返回新图
 */
public final class RingSearchPage {

	private RingSearchPage() {
	}

	public static Bitmap blurBitmap(Context context, Bitmap source, int radius) {
		if (source == null || source.isRecycled())
			return null;
		int w = source.getWidth();
		int h = source.getHeight();
		int r = Math.max(1, radius);
		int[] pixels = new int[w * h];
		source.getPixels(pixels, 0, w, 0, 0, w, h);
		int[] temp = new int[w * h];
		blurPass(pixels, temp, w, h, r, true);
		blurPass(temp, pixels, w, h, r, false);
		Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		result.setPixels(pixels, 0, w, 0, 0, w, h);
		return result;
	}

	/**
	 * 沿一个方向取前后各r个像素的平均
	 */
	public static void blurPass(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
		int lines = horizontal ? h : w;
		int length = horizontal ? w : h;
		for (int line = 0; line < lines; line++) {
			for (int i = 0; i < length; i++) {
				int a = 0, red = 0, g = 0, b = 0, n = 0;
				// The window is clipped at the edges, so with r = 2 the first pixel averages 3
				// values and inner pixels average 5.
				for (int k = Math.max(0, i - r); k <= Math.min(length - 1, i + r); k++) {
					int p = horizontal ? in[line * w + k] : in[k * w + line];
					// >>> keeps alpha unsigned, where >> would make opaque pixels negative.
					a += p >>> 24;
					red += (p >> 16) & 0xFF;
					g += (p >> 8) & 0xFF;
					b += p & 0xFF;
					n++;
				}
				int index = horizontal ? line * w + i : i * w + line;
				// Each channel is averaged on its own with integer division, so red values 0, 30
				// and 60 give 30.
				out[index] = ((a / n) << 24) | ((red / n) << 16) | ((g / n) << 8) | (b / n);
			}
		}
	}
}
