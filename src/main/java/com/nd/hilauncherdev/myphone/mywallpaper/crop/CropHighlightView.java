/*
 * Crop box drawn over an image view. The box lives in displayed-image coordinates (cropRect) and
 * is mapped through matrix into view coordinates (drawRect) for drawing and hit tests. getHit
 * classifies a touch, handleMotion turns a view-space drag back into image units and moves or
 * grows the box, always clamped to imageRect, and getCropRect divides by sourceScale to report
 * source-image pixels. setup must run before any other method, since they all read matrix and
 * cropRect.
 */
package com.nd.hilauncherdev.myphone.mywallpaper.crop;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.view.View;

/**
 * 图片上的裁剪框: 可移动、拉伸边角, 框外变暗
 */
class CropHighlightView {

	/**
	 * Flags are distinct bits; getHit starts from GROW_NONE and ORs edge bits on, so a top-left
	 * corner touch returns 1|2|8 = 11, while MOVE replaces the value outright.
	 */
	static final int GROW_NONE = 1;
	static final int GROW_LEFT_EDGE = 2;
	static final int GROW_RIGHT_EDGE = 4;
	static final int GROW_TOP_EDGE = 8;
	static final int GROW_BOTTOM_EDGE = 16;
	static final int MOVE = 32;

	/**
	 * Touch tolerance around each edge, in view pixels.
	 */
	private static final float HYSTERESIS = 20F;

	/**
	 * The view the box is drawn on; used for invalidation and for its drawing rect.
	 */
	private final View context;
	boolean focused;
	private boolean hidden;
	/** 裁剪框, 视图坐标 */
	Rect drawRect;
	/** 图片到视图的矩阵 */
	Matrix matrix;
	/** 裁剪框, 显示图片的坐标 */
	private RectF cropRect;
	private RectF imageRect;
	private boolean maintainAspectRatio;
	private float initialAspectRatio;
	/** 显示图片与原图的比例 */
	private float sourceScale = 1f;
	private CropMode mode = CropMode.None;

	private final Paint focusPaint = new Paint();
	private final Paint noFocusPaint = new Paint();
	private final Paint outlinePaint = new Paint();
	private final Paint handlePaint = new Paint();

	CropHighlightView(View context) {
		this.context = context;
	}

	/**
	 * @param m 图片到视图的矩阵
	 * @param imageRect 显示图片的范围
	 * @param cropRect 初始裁剪框
	 * @param sourceScale 显示图片与原图的比例, 裁剪结果按原图计
	 */
	void setup(Matrix m, Rect imageRect, RectF cropRect, boolean maintainAspectRatio, float sourceScale) {
		this.matrix = new Matrix(m);
		// Kept by reference, so every move and grow also changes the RectF the caller passed in.
		this.cropRect = cropRect;
		this.imageRect = new RectF(imageRect);
		this.maintainAspectRatio = maintainAspectRatio;
		// Ratio of the initial box, e.g. 960x540 gives about 1.78; growBy keeps it when
		// maintainAspectRatio is set.
		this.initialAspectRatio = cropRect.width() / cropRect.height();
		// A non-positive scale falls back to 1, so getCropRect never divides by zero or flips the
		// box.
		this.sourceScale = sourceScale > 0 ? sourceScale : 1f;
		this.drawRect = computeLayout();

		focusPaint.setARGB(125, 50, 50, 50);
		noFocusPaint.setARGB(125, 50, 50, 50);
		outlinePaint.setStrokeWidth(3F);
		outlinePaint.setStyle(Paint.Style.STROKE);
		outlinePaint.setAntiAlias(true);
		outlinePaint.setColor(Color.parseColor("#FF8A00"));
		handlePaint.setAntiAlias(true);
		handlePaint.setColor(Color.parseColor("#FF8A00"));
		mode = CropMode.None;
	}

	boolean hasFocus() {
		return focused;
	}

	void setFocus(boolean focused) {
		this.focused = focused;
	}

	void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	void setMode(CropMode mode) {
		if (mode != this.mode) {
			this.mode = mode;
			// Redraws only on an actual change.
			context.invalidate();
		}
	}

	/**
	 * 按矩阵重新计算视图中的框
	 */
	void refresh() {
		drawRect = computeLayout();
	}

	private Rect computeLayout() {
		RectF r = new RectF(cropRect.left, cropRect.top, cropRect.right, cropRect.bottom);
		// mapRect yields the bounding box of the mapped rect; rounding can move each edge by up to
		// half a pixel.
		matrix.mapRect(r);
		return new Rect(Math.round(r.left), Math.round(r.top), Math.round(r.right), Math.round(r.bottom));
	}

	void draw(Canvas canvas) {
		if (hidden)
			return;
		canvas.save();
		if (!focused) {
			canvas.drawRect(drawRect, outlinePaint);
		} else {
			Rect viewDrawingRect = new Rect();
			context.getDrawingRect(viewDrawingRect);
			Path path = new Path();
			path.addRect(new RectF(drawRect), Path.Direction.CW);
			// Clipping to everything outside the box lets the dim fill cover only the
			// surroundings.
			canvas.clipPath(path, Region.Op.DIFFERENCE);
			canvas.drawRect(viewDrawingRect, focusPaint);
			// Restored before drawing the outline so the clip does not hide it.
			canvas.restore();
			canvas.save();
			canvas.drawPath(path, outlinePaint);
			// Edge-midpoint handles appear only while idle or growing, not while moving.
			if (mode == CropMode.Grow || mode == CropMode.None) {
				float radius = 8F;
				int xMiddle = drawRect.left + drawRect.width() / 2;
				int yMiddle = drawRect.top + drawRect.height() / 2;
				canvas.drawCircle(drawRect.left, yMiddle, radius, handlePaint);
				canvas.drawCircle(drawRect.right, yMiddle, radius, handlePaint);
				canvas.drawCircle(xMiddle, drawRect.top, radius, handlePaint);
				canvas.drawCircle(xMiddle, drawRect.bottom, radius, handlePaint);
			}
		}
		canvas.restore();
	}

	/**
	 * 触点落在框的哪一部分: 边(可组合)、框内(MOVE)或框外(GROW_NONE)
	 */
	int getHit(float x, float y) {
		Rect r = computeLayout();
		int retval = GROW_NONE;
		// Edge tests count only within the box extent plus tolerance, so a touch far along an
		// edge's line beyond the box misses.
		boolean verticalCheck = (y >= r.top - HYSTERESIS) && (y < r.bottom + HYSTERESIS);
		boolean horizCheck = (x >= r.left - HYSTERESIS) && (x < r.right + HYSTERESIS);
		if ((Math.abs(r.left - x) < HYSTERESIS) && verticalCheck)
			retval |= GROW_LEFT_EDGE;
		if ((Math.abs(r.right - x) < HYSTERESIS) && verticalCheck)
			retval |= GROW_RIGHT_EDGE;
		if ((Math.abs(r.top - y) < HYSTERESIS) && horizCheck)
			retval |= GROW_TOP_EDGE;
		if ((Math.abs(r.bottom - y) < HYSTERESIS) && horizCheck)
			retval |= GROW_BOTTOM_EDGE;
		// Example, box 100..300 by 100..200 in view: (105,150) is 5 from the left edge and gives
		// 3; (200,150) is near no edge and inside, so MOVE; (400,150) stays GROW_NONE.
		if (retval == GROW_NONE && r.contains((int) x, (int) y))
			retval = MOVE;
		return retval;
	}

	/**
	 * 按触点的移动(视图坐标)移动或拉伸框
	 */
	void handleMotion(int edge, float dx, float dy) {
		Rect r = computeLayout();
		if (edge == GROW_NONE) {
			return;
		} else if (edge == MOVE) {
			// The view-space delta is scaled by the image-to-view size ratio, e.g. box 200 wide in
			// view but 400 in image: a 10 px drag moves 20 units.
			moveBy(dx * (cropRect.width() / r.width()), dy * (cropRect.height() / r.height()));
		} else {
			// Zeroes the delta on axes no grabbed edge lies on, so dragging only the top edge
			// changes only the height.
			if (((GROW_LEFT_EDGE | GROW_RIGHT_EDGE) & edge) == 0)
				dx = 0;
			if (((GROW_TOP_EDGE | GROW_BOTTOM_EDGE) & edge) == 0)
				dy = 0;
			float xDelta = dx * (cropRect.width() / r.width());
			float yDelta = dy * (cropRect.height() / r.height());
			// Dragging the left or top edge outward gives a negative delta, so the sign is flipped
			// to mean growth; growBy then inflates both sides equally.
			growBy((((edge & GROW_LEFT_EDGE) != 0) ? -1 : 1) * xDelta,
					(((edge & GROW_TOP_EDGE) != 0) ? -1 : 1) * yDelta);
		}
	}

	private void moveBy(float dx, float dy) {
		Rect invalRect = new Rect(drawRect);
		cropRect.offset(dx, dy);
		// After the raw offset the box is pushed back inside imageRect from the left and top, then
		// from the right and bottom; if it is larger than imageRect the second push wins.
		cropRect.offset(Math.max(0, imageRect.left - cropRect.left), Math.max(0, imageRect.top - cropRect.top));
		cropRect.offset(Math.min(0, imageRect.right - cropRect.right),
				Math.min(0, imageRect.bottom - cropRect.bottom));
		drawRect = computeLayout();
		invalRect.union(drawRect);
		// Old and new places are united and padded by 10 px so outline and handles at both are
		// redrawn.
		invalRect.inset(-10, -10);
		context.invalidate(invalRect);
	}

	private void growBy(float dx, float dy) {
		if (maintainAspectRatio) {
			if (dx != 0) {
				// With a fixed ratio one axis drives the other, x first; ratio 2 and dx 10 give dy
				// 5.
				dy = dx / initialAspectRatio;
			} else if (dy != 0) {
				dx = dy * initialAspectRatio;
			}
		}
		RectF r = new RectF(cropRect);
		// Growth past the image is cut to half the slack because the inset applies it to both
		// sides, e.g. image 1000 wide, box 900, dx 80 becomes 50.
		if (dx > 0F && r.width() + 2 * dx > imageRect.width()) {
			dx = (imageRect.width() - r.width()) / 2F;
			if (maintainAspectRatio)
				dy = dx / initialAspectRatio;
		}
		if (dy > 0F && r.height() + 2 * dy > imageRect.height()) {
			dy = (imageRect.height() - r.height()) / 2F;
			if (maintainAspectRatio)
				dx = dy * initialAspectRatio;
		}
		r.inset(-dx, -dy);
		// Minimum width 25 image units; with a fixed ratio the minimum height follows it, e.g.
		// ratio 2.5 gives 10.
		float widthCap = 25F;
		if (r.width() < widthCap) {
			r.inset(-(widthCap - r.width()) / 2F, 0F);
		}
		float heightCap = maintainAspectRatio ? (widthCap / initialAspectRatio) : widthCap;
		if (r.height() < heightCap) {
			r.inset(0F, -(heightCap - r.height()) / 2F);
		}
		// Shifts the grown box back inside the image without changing its size.
		if (r.left < imageRect.left) {
			r.offset(imageRect.left - r.left, 0F);
		} else if (r.right > imageRect.right) {
			r.offset(-(r.right - imageRect.right), 0);
		}
		if (r.top < imageRect.top) {
			r.offset(0F, imageRect.top - r.top);
		} else if (r.bottom > imageRect.bottom) {
			r.offset(0F, -(r.bottom - imageRect.bottom));
		}
		cropRect.set(r);
		drawRect = computeLayout();
		// The whole view is invalidated since the box and its handles may have moved anywhere.
		context.invalidate();
	}

	/**
	 * 裁剪框, 原图坐标
	 */
	Rect getCropRect() {
		// Example: sourceScale 0.5 and cropRect.left 100 give left 200 in the source image.
		return new Rect(Math.round(cropRect.left / sourceScale), Math.round(cropRect.top / sourceScale),
				Math.round(cropRect.right / sourceScale), Math.round(cropRect.bottom / sourceScale));
	}

	/**
	 * 裁剪框的宽与高, 原图的像素
	 */
	int[] getCropSize() {
		Rect r = getCropRect();
		return new int[] { r.width(), r.height() };
	}

	void dispose() {
		hidden = true;
		// Hides the box and resets its matrix; drawRect is not recomputed.
		matrix = new Matrix();
	}
}
