/*
 * ImageView that draws its bitmap through a composed matrix: baseMatrix fits the bitmap into the
 * view, suppMatrix adds pan and zoom, and getImageViewMatrix joins them into displayMatrix, which
 * each change passes to setImageMatrix. setDisplayBitmap defers itself until layout while the view
 * has no width, and onLayout refits baseMatrix to the new size while keeping suppMatrix. center
 * and onZoomChanged keep the image centred or flush with the view edges after each pan or zoom.
 */
package com.nd.hilauncherdev.myphone.mywallpaper.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 以矩阵显示图片的视图: 图片按视图大小居中缩放, 可再平移与缩放
 */
abstract class ImageViewTouchBase extends ImageView {

	/** 图片适应视图的矩阵 */
	private final Matrix baseMatrix = new Matrix();
	/** 在适应视图之外的平移与缩放 */
	private final Matrix suppMatrix = new Matrix();
	/**
	 * Reused on every call; getImageViewMatrix returns this same object, so a caller that keeps it
	 * sees later changes.
	 */
	private final Matrix displayMatrix = new Matrix();
	/**
	 * Scratch array for reading suppMatrix values.
	 */
	private final float[] matrixValues = new float[9];
	/**
	 * Holder of the bitmap on screen; onLayout, center and computeMaxZoom read it.
	 */
	final DisplayedBitmap displayedBitmap = new DisplayedBitmap();
	/**
	 * Upper limit for the zoom in onZoomChanged; recomputed on each setDisplayBitmap.
	 */
	private float maxZoom = 1f;
	/** 视图的边界, 视图坐标 */
	int boundLeft, boundTop, boundRight, boundBottom;
	/**
	 * One-shot task stored by setDisplayBitmap before layout and run by the next onLayout.
	 */
	private Runnable onLayoutRunnable;

	/**
	 * 正在显示的图片
	 */
	static class DisplayedBitmap {
		private Bitmap bitmap;

		Bitmap getBitmap() {
			return bitmap;
		}
	}

	public ImageViewTouchBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ImageView.ScaleType.MATRIX);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Bounds are in the view's own coordinates, so left and top are always 0.
		boundLeft = 0;
		boundTop = 0;
		boundRight = right - left;
		boundBottom = bottom - top;
		Runnable pending = onLayoutRunnable;
		// Cleared before running so the deferred setDisplayBitmap may store a fresh task if the
		// width is still 0.
		if (pending != null) {
			onLayoutRunnable = null;
			pending.run();
		}
		if (displayedBitmap.bitmap != null) {
			// Refits to the new size; suppMatrix is untouched, so pan and zoom survive a relayout.
			computeBaseMatrix(displayedBitmap.bitmap, baseMatrix);
			setImageMatrix(getImageViewMatrix());
		}
	}

	/**
	 * 显示图片; 视图尚未布局时待布局后再显示
	 * 
	 * @param resetSupp 是否清除已有的平移与缩放
	 */
	public void setDisplayBitmap(final Bitmap bitmap, final boolean resetSupp) {
		// Before layout the width is 0 and the fit scale would be 0, so the call is replayed from
		// onLayout; only the latest such call is kept.
		if (getWidth() <= 0) {
			onLayoutRunnable = new Runnable() {
				public void run() {
					setDisplayBitmap(bitmap, resetSupp);
				}
			};
			return;
		}
		if (bitmap != null) {
			computeBaseMatrix(bitmap, baseMatrix);
		} else {
			baseMatrix.reset();
		}
		setImageBitmap(bitmap);
		displayedBitmap.bitmap = bitmap;
		if (resetSupp) {
			suppMatrix.reset();
		}
		setImageMatrix(getImageViewMatrix());
		maxZoom = computeMaxZoom();
	}

	private void computeBaseMatrix(Bitmap bitmap, Matrix matrix) {
		float viewWidth = getWidth();
		float viewHeight = getHeight();
		float w = bitmap.getWidth();
		float h = bitmap.getHeight();
		matrix.reset();
		// Fit scale is the smaller of the width and height ratios, each capped at 2. Example: view
		// 1080x1920, bitmap 2160x1920: min(0.5, 1) = 0.5, drawn 1080x960 and moved down 480.
		float scale = Math.min(Math.min(viewWidth / w, 2.0f), Math.min(viewHeight / h, 2.0f));
		matrix.postScale(scale, scale);
		matrix.postTranslate((viewWidth - w * scale) / 2F, (viewHeight - h * scale) / 2F);
	}

	private float computeMaxZoom() {
		Bitmap bitmap = displayedBitmap.bitmap;
		if (bitmap == null || getWidth() <= 0 || getHeight() <= 0)
			return 1f;
		float fw = (float) bitmap.getWidth() / getWidth();
		float fh = (float) bitmap.getHeight() / getHeight();
		// Four times the larger bitmap-to-view ratio, at least 1, e.g. a 2160-wide bitmap in a
		// 1080-wide view gives 8.
		return Math.max(1f, Math.max(fw, fh) * 4);
	}

	protected Matrix getImageViewMatrix() {
		displayMatrix.set(baseMatrix);
		displayMatrix.postConcat(suppMatrix);
		return displayMatrix;
	}

	/**
	 * 在适应视图之外的缩放倍数
	 */
	protected float getZoom() {
		suppMatrix.getValues(matrixValues);
		// Reads only the x scale; onZoomChanged scales both axes equally.
		return matrixValues[Matrix.MSCALE_X];
	}

	/**
	 * 使图片在视图中居中, 或贴紧视图的边
	 */
	protected void center(boolean horizontal, boolean vertical) {
		Bitmap bitmap = displayedBitmap.bitmap;
		if (bitmap == null)
			return;
		// The bitmap bounds are mapped through the full matrix to find where the image sits in the
		// view now.
		RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
		getImageViewMatrix().mapRect(rect);
		float deltaX = 0, deltaY = 0;
		if (vertical) {
			int viewHeight = getHeight();
			// Smaller than the view: centre it; larger: pull a gap side back to the edge. View
			// 1000 high: image 100..900 needs 0, image 50..1250 moves by -50.
			if (rect.height() < viewHeight) {
				deltaY = (viewHeight - rect.height()) / 2 - rect.top;
			} else if (rect.top > 0) {
				deltaY = -rect.top;
			} else if (rect.bottom < viewHeight) {
				deltaY = viewHeight - rect.bottom;
			}
		}
		if (horizontal) {
			int viewWidth = getWidth();
			if (rect.width() < viewWidth) {
				deltaX = (viewWidth - rect.width()) / 2 - rect.left;
			} else if (rect.left > 0) {
				deltaX = -rect.left;
			} else if (rect.right < viewWidth) {
				deltaX = viewWidth - rect.right;
			}
		}
		// The correction goes into suppMatrix, leaving the base fit unchanged.
		onScrollBy(deltaX, deltaY);
		setImageMatrix(getImageViewMatrix());
	}

	/**
	 * 平移图片
	 */
	protected void onScrollBy(float dx, float dy) {
		suppMatrix.postTranslate(dx, dy);
	}

	protected void scrollImageBy(float dx, float dy) {
		onScrollBy(dx, dy);
		setImageMatrix(getImageViewMatrix());
	}

	/**
	 * 以(centerX, centerY)为中心缩放到scale倍
	 */
	protected void onZoomChanged(float scale, float centerX, float centerY) {
		if (scale > maxZoom) {
			scale = maxZoom;
		}
		// The step is target over current zoom, e.g. current 2 and target 3 post-scale by 1.5
		// about the centre point.
		float deltaScale = scale / getZoom();
		suppMatrix.postScale(deltaScale, deltaScale, centerX, centerY);
		setImageMatrix(getImageViewMatrix());
		// Recentring after the zoom stops zooming out from leaving gaps.
		center(true, true);
	}
}
