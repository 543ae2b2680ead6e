/*
 * Shows a random loading message above a row of three dots, of which one lit dot advances on each
 * draw. On attach, setup picks one of 15 string resources named with the loadingview_text_ prefix
 * and turns dot spacing and text margin from dips into pixels. It also loads the light and dark
 * dot drawables and creates the paints. Detaching stops drawing and clears the static drawable
 * cache. onDraw fills the cache keys "0" to "2", draws the text lines and the dots, and posts
 * flashRunnable with a one-second delay while delayPosted is false.
 */
package com.nd.hilauncherdev.framework.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.nd.android.pandahome.hd.R;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Iterator;

public class LoadingView extends View {

	private Drawable lightDrawable, blackDrawable;
	private int drawableWidth, drawableHeight;
	private float viewWidth, viewHeight;
	private boolean attached;
	private StaticLayout textLayout;
	private String text;
	private final String textKeyPrefix = "loadingview_text_";
	private final int textCount = 15;
	private Paint paint;
	private int dotSpacing = 20;
	private int textMargin = 30;
	/**
	 * Screen density cached by the first dipToPx call; later calls reuse it, whatever context they
	 * pass.
	 */
	private static float density = 0.0f;
	private TextPaint textPaint;
	/**
	 * frameIndex counts draws; frameIndex % dotCount picks the lit dot.
	 */
	private int frameIndex, dotCount = 3;
	private int textIndex;
	long lastTick;
	private final int flashDelay = 1000;
	boolean delayPosted;
	/**
	 * Static map shared by all instances, from the keys "0".."2" to soft references to the dot
	 * drawables.
	 */
	private static HashMap drawableCache;

	private Runnable flashRunnable = new LoadingRefreshRunnable(this);

	public LoadingView(Context context, AttributeSet attrs) {

		super(context, attrs);

	}

	public LoadingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private float measureLineHeight(Paint measurePaint) {
		Paint.FontMetrics fontMetrics = measurePaint.getFontMetrics();
		return (float) Math.ceil(fontMetrics.descent
				- fontMetrics.ascent);
	}

	private float measureTextWidth(Paint measurePaint, String line) {
		return measurePaint.measureText(line);
	}

	/**
	 * Rounds to the nearest pixel; for example, density 1.5 and 30 dip give 45.5, which becomes
	 * 45.
	 */
	public static int dipToPx(Context context, float dip) {
		int px;
		if (density > 0.0F) {
			px = (int) (density * dip + 0.5f);
		} else {
			DisplayMetrics displayMetrics = context.getResources()
					.getDisplayMetrics();
			density = displayMetrics.density;
			px = (int) (density * dip + 0.5f);
		}
		return px;
	}

	public static HashMap getDrawableCache() {
		if (null == drawableCache) {
			drawableCache = new HashMap();
		}
		return drawableCache;
	}

	/**
	 * Clearing textLayout makes the next draw rebuild it with the newly picked text. The text size
	 * is 20 dip in pixels.
	 */
	private void setup(int lightResId, int blackResId, int spacingDip, int marginDip) {

		pickRandomText();
		// spacingDip and marginDip are dips; they are converted to pixels on each attach.
		textLayout = null;
		dotSpacing = dipToPx(mContext, spacingDip);
		textMargin = dipToPx(mContext, marginDip);
		lightDrawable = getResources().getDrawable(lightResId);
		blackDrawable = getResources().getDrawable(blackResId);
		drawableWidth = lightDrawable.getIntrinsicWidth();
		drawableHeight = lightDrawable.getIntrinsicHeight();
		paint = new Paint();
		paint.setAntiAlias(true);
		textPaint = new TextPaint();
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(dipToPx(mContext, 20.0f));
		attached = true;
	}

	/**
	 * All three keys first get the dark drawable, then key frameIndex % 3 gets the light one, so
	 * exactly one dot is lit: draw 0 lights "0", draw 1 lights "1" and draw 3 lights "0" again.
	 * The entries share two Drawable objects, so onDraw sets bounds immediately before each draw.
	 */
	private void cycleDrawables() {

		for (int i = 0; i < dotCount; i++) {
			getDrawableCache().put(i + "",
					new SoftReference(blackDrawable));
		}
		getDrawableCache().put(frameIndex % dotCount + "",
				new SoftReference(lightDrawable));
		frameIndex++;

	}

	/**
	 * Removes the callback from each drawable still referenced, then empties the map; since the
	 * map is static, this also affects other LoadingView instances.
	 */
	private void clearDrawableCache() {

		if (drawableCache == null) {
			return;
		}
		Iterator iterator = drawableCache.values().iterator();
		while (iterator.hasNext()) {
			Drawable drawable = (Drawable) ((SoftReference) iterator
					.next()).get();
			if (drawable != null)
				drawable.setCallback(null);
		}
		drawableCache.clear();

	}

	/**
	 * (int)(15 × random) + 1 gives 1 to 15, which selects the resource loadingview_text_1 to
	 * loadingview_text_15.
	 */
	private void pickRandomText() {

		textIndex = ((int) (15.0D * Math.random()) + 1);
		int resId = getResources().getIdentifier(textKeyPrefix + textIndex,
				"string", mContext.getPackageName());
		this.text = getResources().getString(resId);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		setup(R.drawable.loadingview_point_light,
				R.drawable.loadingview_point_black, 20, 30);

	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		attached = false;
		clearDrawableCache();
	}

	@Override
	protected void onDraw(Canvas canvas) {

		// Draws nothing between detach and the next attach, because setup has not run for it.
		if (!attached) {
			return;
		}
		cycleDrawables();
		// The text layout is built once per attach; a later width change does not rebuild it.
		if (textLayout == null) {
			// The text wraps to the view width minus textMargin, and each line is centered by its
			// own measured width.
			int layoutWidth = (int) (viewWidth - textMargin);
			textLayout = new StaticLayout(text, textPaint, layoutWidth,
					Layout.Alignment.ALIGN_CENTER, 0.6F, 0.0F, true);
		}
		int lineCount = textLayout.getLineCount();
		for (int i = 0; i < lineCount; i++) {
			String str = text.substring(textLayout.getLineStart(i),
					textLayout.getLineEnd(i));
			int x = (int) ((viewWidth - measureTextWidth(textPaint, str)) / 2.0f);
			// Lines are stacked upward from textMargin above the dots' top: line i's baseline is
			// (lineCount − i) line heights above that point, so with two 27 px lines the baselines
			// sit 54 and 27 px above it.
			int y = (int) ((viewHeight - drawableHeight) / 2.0f - textMargin - measureLineHeight(textPaint)
					* (lineCount - i));
			canvas.drawText(str, x, y, textPaint);
		}

		((Drawable) ((SoftReference) getDrawableCache().get("0")).get()).setBounds((int)(viewWidth - drawableWidth)/2-dotSpacing, 
				(int)(viewHeight - drawableHeight)/2, (int)(viewWidth + drawableWidth)/2-dotSpacing,(int)(viewHeight+drawableHeight)/2);
		((Drawable) ((SoftReference) getDrawableCache().get("0")).get()).draw(canvas);
		((Drawable) ((SoftReference) getDrawableCache().get("1")).get()).setBounds((int)(viewWidth - drawableWidth)/2, 
				(int)(viewHeight - drawableHeight)/2, (int)(viewWidth + drawableWidth)/2,(int)(viewHeight+drawableHeight)/2);
		((Drawable) ((SoftReference) getDrawableCache().get("1")).get()).draw(canvas);
		((Drawable) ((SoftReference) getDrawableCache().get("2")).get()).setBounds((int)(viewWidth - drawableWidth)/2+dotSpacing, 
				(int)(viewHeight - drawableHeight)/2, (int)(viewWidth + drawableWidth)/2+dotSpacing,(int)(viewHeight+drawableHeight)/2);
		((Drawable) ((SoftReference) getDrawableCache().get("2")).get()).draw(canvas);


		// Once delayPosted is set, later draws post nothing until it is cleared.
		if (!delayPosted) {
			delayPosted = true;
			postDelayed(this.flashRunnable, flashDelay);
		}

	}

	/**
	 * Acts only when the width spec changes; if the height is smaller, the two are swapped, so an
	 * 800 by 480 spec gives viewWidth 480 and viewHeight 800.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		float w = MeasureSpec.getSize(widthMeasureSpec);
		if (w != viewWidth) {
			viewWidth = w;
			viewHeight = MeasureSpec.getSize(heightMeasureSpec);
			if (viewHeight < viewWidth) {
				viewWidth = viewHeight;
				viewHeight = w;
			}
		}
	}

}
