/*
 * Paints the whole view light gray, then covers it from the left with a colored fill whose width
 * is the percent's share of the view width. setPercent stores the value and invalidates, so the
 * next onDraw shows it.
 */
package com.nd.hilauncherdev.myphone.nettraffic.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The bar of the traffic left in this month's plan: filled to the percent left, green above 30%
 * and red at or below. -1 means no plan is set, and shows an empty bar.
 */
public class NetBarView extends View {

	private int percent = -1;

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public NetBarView(Context context) {
		super(context);
	}

	public NetBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPercent(int percent) {
		this.percent = percent;
		invalidate();
	}

	/**
	 * Returns the stored percent, which stays -1 until setPercent is called.
	 */
	public int getLimit() {
		return percent;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint.setColor(Color.LTGRAY);
		canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
		// Zero and negative values draw no fill, so the bar is all gray.
		if (percent > 0) {
			paint.setColor(percent <= 30 ? Color.RED : Color.rgb(0x3c, 0xb3, 0x4a));
			// Values over 100 are capped, so 150 fills the full width; with width 200 and percent
			// 25 the fill is 200*25/100 = 50 px, red because 25 is at most 30.
			canvas.drawRect(0, 0, getWidth() * Math.min(100, percent) / 100f, getHeight(), paint);
		}
	}
}
