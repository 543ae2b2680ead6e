/*
 * Hands out Paint objects of two kinds: new anti-aliased ones on every call, and three shared
 * static paints (destination-in, destination-over and plain). The shared paints are built once on
 * first request, and after that only their alpha changes. Every caller gets the same object, so
 * any setting one caller changes affects all callers, and the alpha from the most recent request
 * wins.
 */
package com.nd.hilauncherdev.kitset.util;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

public final class PaintFactory {
	
	private static Paint defaultPaint = new Paint();
	private static Paint dstInPaint;
	private static Paint dstOverPaint;
	private static Paint plainPaint;

	public static final Paint createAntiAliasPaint() {
		Paint p = new Paint();
		p.setAntiAlias(true);
		return p;
	}

	public static final Paint getDstInPaint(int alpha) {
		// Later requests only update alpha. Bitmap filtering, anti-aliasing and the transfer mode
		// are set once, at creation.
		if (dstInPaint != null) {
			dstInPaint.setAlpha(alpha);
			return dstInPaint;
		} else {
			dstInPaint = new Paint();
			dstInPaint.setAlpha(alpha);
			dstInPaint.setFilterBitmap(true);
			dstInPaint.setAntiAlias(true);
			// With DST_IN, the pixels already drawn are kept only where this paint's source covers
			// them, scaled by the source alpha. This cuts a drawing to the shape of a mask.
			dstInPaint.setXfermode(new PorterDuffXfermode(
					PorterDuff.Mode.DST_IN));
			return dstInPaint;
		}
	}

	public static final Paint getDstOverPaint(int alpha) {
		if (dstOverPaint != null) {
			dstOverPaint.setAlpha(alpha);
			return dstOverPaint;
		} else {
			dstOverPaint = new Paint();
			dstOverPaint.setAlpha(alpha);
			dstOverPaint.setFilterBitmap(true);
			dstOverPaint.setAntiAlias(true);
			dstOverPaint.setXfermode(new PorterDuffXfermode(
					PorterDuff.Mode.DST_OVER));
			return dstOverPaint;
		}
	}
	
	public static final Paint getPlainPaint(int alpha){
		if (plainPaint != null) {
			plainPaint.setAlpha(alpha);
			return plainPaint;
		} else {
			// No transfer mode is set, so this paint draws with the default source-over blending.
			plainPaint = new Paint();
			plainPaint.setAlpha(alpha);
			plainPaint.setFilterBitmap(true);
			plainPaint.setAntiAlias(true);
			return plainPaint;
		}
	}

	/** A new anti-aliased paint that also filters scaled bitmaps. */
	public static final Paint createPaint() {
		Paint p = createAntiAliasPaint();
		p.setFilterBitmap(true);
		return p;
	}

	/** The shared plain paint (source over) at that alpha; same as {@link #getPlainPaint}. */
	public static final Paint getOpaquePaint(int alpha) {
		return getPlainPaint(alpha);
	}

	/**
	 * The shared paint that draws under what is already there (DST_OVER) at that alpha, for
	 * a background put behind an icon already cut by its mask; same as {@link #getDstOverPaint}.
	 */
	public static final Paint getAlphaPaint(int alpha) {
		return getDstOverPaint(alpha);
	}
}
