/*
 * Provides a view that stands in for another view inside a DragLayer: it takes the size of
 * contentView and draws it, and its place in the layer comes from the cellX and cellY fields of
 * its CellLayoutParams, which DragLayer honours while a drag is active. showAt adds it to the
 * parent layer set through setParentLayer, and setPosition then moves it.
 */
package com.nd.hilauncherdev.launcher;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

public class DragLayerView extends View {
	protected DragLayer parentLayer = null;
	public View contentView = null;
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Uses the content's current laid-out size and ignores the measure specs, so content that
		// has not been laid out yet measures as 0 x 0.
		if (contentView != null) {
			setMeasuredDimension(contentView.getWidth(), contentView.getHeight());
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		if (contentView != null)
			contentView.draw(canvas);
	}	
	
	public void removeFromLayer() {
		if (parentLayer != null)
			parentLayer.removeView(this);
	}
	
	/**
	 * 更新position的x和y坐标
	 * <br/> @param x
	 * <br/> @param y
	 */
	public void setPosition(int x, int y) {
		CellLayoutParams lp = (CellLayoutParams) getLayoutParams();
		// Before showAt has set CellLayoutParams there are no params to update and the call does
		// nothing.
		if (lp != null) {
			lp.cellX = x;
			lp.cellY = y;
			requestLayout();

		}
	}

	/**
	 * 将视图加入拖动层并设置布局参数
	 * <br/> @param cellX
	 * <br/> @param cellY
	 * <br/> @param spanX
	 * <br/> @param spanY
	 */
	public void showAt(int cellX, int cellY, int spanX, int spanY) {
		if (parentLayer != null) {
			// addView runs before the params are set, so the view first gets the layer's default
			// params, which setLayoutParams then replaces.
			parentLayer.addView(this);
			CellLayoutParams clp = new CellLayoutParams(spanX, spanY, cellX,
					cellY);
			setLayoutParams(clp);
		}
	}
	
	public View getContentView() {
		return contentView;
	}
	
	public void setContentView(View c) {
		contentView = c;
	}
	
	public void setParentLayer(DragLayer l) {
		parentLayer = l;
	}
	
	public DragLayerView(Context context) {
		super(context);
	}
}
