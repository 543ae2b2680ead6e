/*
 * Draws its text with the left edge at bounds.left and the baseline at bounds.bottom, and skips
 * the draw when StringUtils reports the text empty.
 */
package com.nd.hilauncherdev.app.c;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.nd.hilauncherdev.kitset.util.StringUtils;

public class IconLabelLayer {
	protected String text;
	protected Paint paint;
	protected Rect bounds;

	public void draw(Canvas canvas) {
		drawText(canvas);
	}

	protected void drawText(Canvas canvas) {
		if (!StringUtils.isEmpty(text)) {
			canvas.drawText(text, bounds.left, bounds.bottom, paint);
		}
	}
}
