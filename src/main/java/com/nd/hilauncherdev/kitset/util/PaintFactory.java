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
		if (dstInPaint != null) {
			dstInPaint.setAlpha(alpha);
			return dstInPaint;
		} else {
			dstInPaint = new Paint();
			dstInPaint.setAlpha(alpha);
			dstInPaint.setFilterBitmap(true);
			dstInPaint.setAntiAlias(true);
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
			plainPaint = new Paint();
			plainPaint.setAlpha(alpha);
			plainPaint.setFilterBitmap(true);
			plainPaint.setAntiAlias(true);
			return plainPaint;
		}
	}
}
