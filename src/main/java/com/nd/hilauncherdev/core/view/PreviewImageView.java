/*
 * Shows either a bitmap thumbnail or a live view scaled down to fit. The two setters switch the
 * mode by clearing the other source. onDraw then picks the branch on each draw.
 */
package com.nd.hilauncherdev.core.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * 屏幕预览格：显示屏幕的缩略图，或直接把一屏的视图按比例缩小画出
 */
public class PreviewImageView extends ImageView {

	private View cellLayout;

	public PreviewImageView(Context context) {
		super(context);
	}

	public PreviewImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PreviewImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 显示屏幕缩略图
	 */
	public void setPreview(Bitmap preview) {
		cellLayout = null;
		setImageBitmap(preview);
	}

	/**
	 * 之后按比例画出这一屏的视图
	 */
	public void setCellLayout(View layout) {
		cellLayout = layout;
		// The drawable is cleared so that the fallback path draws nothing stale if the layout has
		// not been measured yet.
		setImageDrawable(null);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// An unmeasured layout would divide by zero below, so the normal image drawing is used
		// instead.
		if (cellLayout == null || cellLayout.getWidth() == 0 || cellLayout.getHeight() == 0) {
			super.onDraw(canvas);
			return;
		}
		// Fits the whole layout inside while keeping proportions. A 200x300 view showing a 400x800
		// layout gives min(0.5, 0.375) = 0.375, a 150x300 picture shifted right by 25.
		float scale = Math.min((float) getWidth() / cellLayout.getWidth(), (float) getHeight() / cellLayout.getHeight());
		// The save and restore pair keeps the translate and scale from affecting later drawing on
		// this canvas.
		canvas.save();
		canvas.translate((getWidth() - cellLayout.getWidth() * scale) / 2, (getHeight() - cellLayout.getHeight() * scale) / 2);
		canvas.scale(scale, scale);
		cellLayout.draw(canvas);
		canvas.restore();
	}
}
