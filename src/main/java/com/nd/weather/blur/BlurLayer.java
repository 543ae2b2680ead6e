/*
 * A FrameLayout that draws one bitmap behind its children, cropped to fill the view; applyBlur
 * swaps in a blur made by shrinking the bitmap, and setBitmap or reset drops both the blur flag
 * and the cached copy. The blurred copy is made once per bitmap and reused until a new bitmap is
 * set.
 */
package com.nd.weather.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 天气界面的背景层：铺满显示一张图片(通常是桌面壁纸)，applyBlur后改为显示它的模糊图
 */
public class BlurLayer extends FrameLayout {

	/**
	 * 模糊时先缩到原图的这么多分之一再放大
	 */
	private static final int BLUR_SCALE = 8;

	private Bitmap bitmap;

	private Bitmap blurred;

	private boolean blur;

	/**
	 * Bitmap filtering smooths the small blurred copy when it is stretched to the view.
	 */
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

	private final Rect source = new Rect();

	private final Rect target = new Rect();

	public BlurLayer(Context context) {
		super(context);
		// A FrameLayout skips onDraw by default; without this the bitmap would never be drawn.
		setWillNotDraw(false);
	}

	public BlurLayer(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		// Dropping the cached blur makes the next applyBlur rebuild it from the new bitmap.
		this.blurred = null;
		this.blur = false;
		invalidate();
	}

	public void setBackgroundBitmap(Bitmap bitmap) {
		setBitmap(bitmap);
	}

	/**
	 * 不显示图片，只留背景
	 */
	public void reset() {
		setBitmap(null);
	}

	public void setDefaultBackground() {
		reset();
		setBackgroundColor(0xFF3A6EA5);
	}

	/**
	 * 改为显示模糊图：缩小后再以双线性放大
	 */
	public void applyBlur() {
		// Nothing to blur without a live bitmap; the flag stays as it was.
		if (bitmap == null || bitmap.isRecycled())
			return;
		if (blurred == null) {
			// Two downscales: e.g. 1080x1920 becomes 135x240 and then 67x120; max(1, ...) keeps
			// tiny bitmaps at least 1x1, which createScaledBitmap requires.
			int width = Math.max(1, bitmap.getWidth() / BLUR_SCALE);
			int height = Math.max(1, bitmap.getHeight() / BLUR_SCALE);
			Bitmap small = Bitmap.createScaledBitmap(bitmap, width, height, true);
			blurred = Bitmap.createScaledBitmap(small, Math.max(1, width / 2), Math.max(1, height / 2), true);
		}
		blur = true;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Bitmap shown = blur ? blurred : bitmap;
		// A missing or recycled bitmap draws nothing, leaving only the background.
		if (shown == null || shown.isRecycled())
			return;
		int viewWidth = getWidth();
		int viewHeight = getHeight();
		// Before layout the size is 0, which would divide by zero below.
		if (viewWidth <= 0 || viewHeight <= 0)
			return;
		// Crops the picture to the view's aspect ratio around its centre, then fills the view.
		int width = shown.getWidth();
		int height = shown.getHeight();
		// Compares aspect ratios by cross-multiplying: a 240x120 picture in a 100x100 view is
		// wider, so cropped = 120*100/100 = 120 and the source runs from x 60 to 180 at full
		// height.
		if (width * viewHeight > height * viewWidth) {
			int cropped = height * viewWidth / viewHeight;
			source.set((width - cropped) / 2, 0, (width + cropped) / 2, height);
		} else {
			int cropped = width * viewHeight / viewWidth;
			source.set(0, (height - cropped) / 2, width, (height + cropped) / 2);
		}
		target.set(0, 0, viewWidth, viewHeight);
		canvas.drawBitmap(shown, source, target, paint);
	}
}
