/*
 * Draws over the normal image either a filled bar up to the progress or, while indeterminate, a
 * block that moves along the bar. The setters store state and call invalidate. onDraw reads that
 * state on every frame. While indeterminate and visible, each frame posts the next one, which
 * keeps the animation going until setIndeterminate(false) or hiding stops it.
 */
package com.nd.hilauncherdev.core.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 清理按钮上的图标, also a thin bar that shows how far a clean or scan has gone.
 * The progress is in pixels from the left edge (callers scale it to the view's width); while
 * indeterminate, a block a quarter of the width long runs along the bar instead.
 */
public class CleanAnimationImageView extends ImageView {

	/** How long the running block takes to cross the view, in milliseconds. */
	private static final long SWEEP_DURATION = 1200L;

	/**
	 * A single paint shared by both modes, so setBarColor recolours whichever one is showing.
	 */
	private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int progress;
	private boolean indeterminate;
	private long sweepStart;

	public CleanAnimationImageView(Context context) {
		super(context);
		init();
	}

	public CleanAnimationImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CleanAnimationImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		barPaint.setColor(0xff3a9bf0);
		barPaint.setStyle(Paint.Style.FILL);
	}

	public void setBarColor(int color) {
		barPaint.setColor(color);
		invalidate();
	}

	/** Fills the bar up to that many pixels from the left. */
	public void setProgress(int progress) {
		// Negative values become zero; values past the width are kept here and only clipped when
		// drawn.
		this.progress = Math.max(0, progress);
		invalidate();
	}

	public int getProgress() {
		return progress;
	}

	/** Runs (true) or stops (false) the moving block shown while the amount is not known. */
	public void setIndeterminate(boolean indeterminate) {
		// Setting the same state again returns early, so repeated calls do not restart the sweep
		// from the left.
		if (this.indeterminate == indeterminate) {
			return;
		}
		this.indeterminate = indeterminate;
		sweepStart = SystemClock.uptimeMillis();
		invalidate();
	}

	public boolean isIndeterminate() {
		return indeterminate;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		int height = getHeight();
		// Nothing is drawn before layout gives the view a size.
		if (width <= 0 || height <= 0) {
			return;
		}
		if (indeterminate) {
			int block = Math.max(1, width / 4);
			long elapsed = (SystemClock.uptimeMillis() - sweepStart) % SWEEP_DURATION;
			// left moves from -block to width over one sweep. For width 400 the block is 100; at
			// 600 ms, left is 500*600/1200-100 = 150, so the rectangle spans 150 to 250.
			int left = (int) ((width + block) * elapsed / SWEEP_DURATION) - block;
			// The clamping trims the block to the view while it enters and leaves.
			canvas.drawRect(Math.max(0, left), 0, Math.min(width, left + block), height, barPaint);
			// The next frame is scheduled only while visible, so a hidden view stops animating; it
			// starts again on its next draw.
			if (getVisibility() == VISIBLE) {
				postInvalidateOnAnimation();
			}
		} else if (progress > 0) {
			canvas.drawRect(0, 0, Math.min(width, progress), height, barPaint);
		}
	}
}
