package com.nd.hilauncherdev.myphone.battery.mybattery.view;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * Custom percentage bar.
 * 
 */
public class PercentBarView extends View {
	/** The percentage. */
	private int percent = 1;

	/** The drawable resource of background. */
	private Drawable backgroundDrawable = this.getResources().getDrawable(R.drawable.battery_light_progress_bg);

	/** The drawable resource of front. */
	private Drawable fillDrawable = this.getResources().getDrawable(R.drawable.battery_light_progress);

	/**
	 * Instantiates a new percent bar view. Use it in code.
	 * 
	 * @param context
	 *            the context
	 */
	public PercentBarView(Context context) {
		super(context);
	}

	/**
	 * Instantiates a new percent bar view.Use it in layout.
	 * 
	 * @param context
	 *            the context
	 * @param attrs
	 *            the attrs
	 */
	public PercentBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Instantiates a new percent bar view.
	 * 
	 * @param context
	 *            the context
	 * @param attrs
	 *            the attrs
	 * @param defStyle
	 *            the def style
	 */
	public PercentBarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 设置进度.
	 * <p>
	 * 
	 * @param progress
	 *            the new progress
	 */
	public void setPercent(int progress) {
		// The value is not clamped. Anything above 100 draws past the right edge, and a negative
		// value draws nothing.
		this.percent = progress;
		invalidate();
	}

	/**
	 * Draws the percentage bar.
	 * 
	 * @see android.view.View#onDraw(android.graphics.Canvas)
	 */
	protected void onDraw(Canvas canvas) {
		// The background always spans the whole bar.
		backgroundDrawable.setBounds(0, 0, getWidth(), getHeight());
		backgroundDrawable.draw(canvas);
		// The multiplication happens before the division, so with getWidth() at 200 and percent at
		// 45 the fill is 90 px wide.
		fillDrawable.setBounds(0, 0, getWidth() * percent / 100, getHeight());
		fillDrawable.draw(canvas);
	}
}
