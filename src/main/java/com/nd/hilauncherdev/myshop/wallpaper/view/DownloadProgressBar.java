/*
 * Custom view that draws a download bar: a background drawable, a progress drawable clipped to the
 * completed fraction, and the percentage text centred on top. Size comes from onMeasure, which
 * falls back to the background's intrinsic size when the spec isn't EXACTLY; onDraw relies on the
 * width and height cached there. setProgress takes a value on a 0 to 100 scale and redraws.
 */
package com.nd.hilauncherdev.myshop.wallpaper.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;

public class DownloadProgressBar extends View {

	/**
	 * Cached by onMeasure and used by onDraw for clipping, drawable bounds and text centring.
	 */
	private int width;
	private int height;
	private Rect bounds = new Rect();
	private Drawable unfocusDrawable;
	private Drawable progressDrawable;
	private float progress = 0;
	private Paint textPaint;

	public DownloadProgressBar(Context context) {
		super(context);

		initResources();

	}

	public DownloadProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);

		initResources();
		
	}

	public DownloadProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initResources();
		
	}

	/**
	 * Uses the background drawable's intrinsic height unless the parent fixes the height with
	 * EXACTLY, so under AT_MOST the drawable's size is taken as is.
	 */
	private int measureHeight(int specSize, int specMode) {
		int result = 0;
		if (specMode != MeasureSpec.EXACTLY && unfocusDrawable != null) {
			result = unfocusDrawable.getIntrinsicHeight();
		} else {
			result = specSize;
		}

		return result;
	}

	private void initResources() {
		// 初始如何数据
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTextSize(ScreenMetrics.dpToPx(getContext(), 18));
		textPaint.setColor(Color.WHITE);
		textPaint.setStrokeCap(Paint.Cap.ROUND);
		textPaint.setStrokeWidth(1);

		unfocusDrawable = getContext().getResources().getDrawable(
				R.drawable.myshop_wallpaper_browse_download_unfocus);
		progressDrawable = getContext().getResources().getDrawable(
				R.drawable.myshop_wallpapaer_download_progress);
	}

	/**
	 * Full glyph height from ascent to descent; ascent is negative, so the difference is positive.
	 */
	private float textHeight(Paint paint) {
		Paint.FontMetrics fontMetrics = paint.getFontMetrics();
		return fontMetrics.descent - fontMetrics.ascent;
	}

	private int measureWidth(int specSize, int specMode) {
		int result = 0;
		if (specMode != MeasureSpec.EXACTLY && unfocusDrawable != null) {
			result = unfocusDrawable.getIntrinsicWidth();
		} else {
			result = specSize;
		}
		return result;
	}

	/**
	 * Distance from the top of the text box to the baseline, which turns a centred top edge into
	 * the y that drawText expects.
	 */
	public float textOffset(Paint paint) {
		Paint.FontMetrics fontMetrics = paint.getFontMetrics();
		return fontMetrics.leading - fontMetrics.ascent;
	}

	public void setProgress(float progress) {
		this.progress = progress;

		this.invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// 背景
		canvas.save();
		canvas.clipRect(0, 0, width, height);

		bounds.set(0, 0, width, height);
		unfocusDrawable.setBounds(bounds);
		unfocusDrawable.draw(canvas);

		// 进度
		canvas.clipRect(0, 0, (int) (width * this.progress * 0.01f), height);

		// Drawn inside the clip to the completed fraction: progress is a percentage, so width 200
		// and progress 37.5 show the first 75 px.
		progressDrawable.setBounds(bounds);
		progressDrawable.draw(canvas);

		canvas.restore();

		// 文字
		canvas.save();
		// Float concatenation, so a progress of 50 shows as "50.0%".
		String naString = "" + this.progress + "%";

		float naStringWidth = textPaint.measureText(naString);

		float naStringHeight = textHeight(textPaint);

		float left = (width - naStringWidth) / 2;

		// Centres the text box and moves to its baseline: height 60 with a 24 px text height puts
		// the box top at 18, plus the baseline offset.
		float top = (height - naStringHeight) / 2 + textOffset(textPaint);

		canvas.drawText(naString, left, top, textPaint);

		canvas.restore();

	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);

		width = measureWidth(widthSize, widthMode);
		height = measureHeight(heightSize, heightMode);

		setMeasuredDimension(width, height);
	}

}
