/*
 * Draws a centred row of page-indicator dots, using one bitmap for the selected page and another
 * for the rest. The two bitmaps come from the view's XML attributes in the two-argument
 * constructor; the one-argument constructor leaves them null, so nothing is drawn. Callers set the
 * number of pages with setPageCount and move the highlight with setCurrentIndex. draw() lays the
 * row out from those two values on every pass, and onMeasure fixes the view's height.
 */
package com.nd.hilauncherdev.myshop.theme.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.nd.android.pandahome.hd.R;

public class IndicatorView extends View {

	private Bitmap normalBitmap;
	
	private Bitmap selectedBitmap;
	
	/**
	 * Gap in pixels between neighbouring dots, used both for the total row width and for each step
	 * between dots.
	 */
	private int spacing = 15;
	
	private int pageCount = 0;
	
	/**
	 * Compared against each loop index in draw(); a value outside 0..pageCount-1 leaves every dot
	 * in the normal state.
	 */
	private int currentIndex = 0;
	
	//是否显示指示器
	private boolean showIndicator = true;
	
	private Paint paint = new Paint();;

	public IndicatorView(Context context) {
		super(context);
	}

	public IndicatorView(Context context, AttributeSet attrs) {
		// Attribute index 0 gives the unselected image and index 1 the selected one; when an
		// attribute is missing, the default theme drawable is used instead.
		super(context, attrs);
		//init
		TypedArray attr = context.obtainStyledAttributes(attrs, R.styleable.SceneIndicator);
		//指示器未选中状态
		int normalResourceId = attr.getResourceId(0, R.drawable.theme_vp_indicator_normal);
		normalBitmap = loadBitmap(context, normalResourceId);
		//指示器选中状态
		int selectedResourceId = attr.getResourceId(1, R.drawable.theme_vp_indicator_active);
		selectedBitmap = loadBitmap(context, selectedResourceId);
		
		attr.recycle();
	}
	
	/**
	 * The drawable must be a BitmapDrawable, otherwise the cast throws ClassCastException.
	 */
	private Bitmap loadBitmap(Context context, int resourceId) {
		BitmapDrawable drawable = (BitmapDrawable) context.getResources().getDrawable(resourceId);
		return drawable.getBitmap();
	}
	
	/**
	 * 当前选中的指示器索引 0,1,2,3,....
	 * @param index
	 */
	public void setCurrentIndex(int index) {
		currentIndex = index;
		//刷新
		invalidate();
	}
	
	/**
	 * 指示器的数量
	 * @param pageCount
	 */
	public void setPageCount(int pageCount) {
		// Does not invalidate, so the new count appears only on the next redraw, for example after
		// setCurrentIndex.
		this.pageCount = pageCount;
	}
	
	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		if (!showIndicator || selectedBitmap == null || selectedBitmap.isRecycled() || 
				normalBitmap == null || normalBitmap.isRecycled())
			return ;
		
		// Each slot takes the larger of the two bitmaps' sizes, so both images fit in the same
		// cell.
		int w = Math.max(selectedBitmap.getWidth(), normalBitmap.getWidth());
		int h = Math.max(selectedBitmap.getHeight(), normalBitmap.getHeight());
		
		//计算指示器的总宽度
		int indicatorWidth = pageCount * w + (pageCount - 1)*spacing;
		// Centres the row, e.g. 4 pages of 10px dots with spacing 15 give 40+45=85px; in a
		// 200px-wide view x=(200-85)/2=57. With 0 pages the loop draws nothing.
		int x = (this.getMeasuredWidth() - indicatorWidth)/2;
		int y = (this.getMeasuredHeight() - h)/2;
		
		canvas.save();
		canvas.translate(x, y);
		
		for (int i = 0; i < pageCount; i++) {
			if (i == currentIndex) {
				canvas.drawBitmap(selectedBitmap, 0, 0, paint);
			} else {
				canvas.drawBitmap(normalBitmap, 0, 0, paint);
			}
			// Translations add up along the row and are undone by restore().
			canvas.translate(w + spacing, 0);
		}
		
		canvas.restore();
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Height is always 30px; the width keeps what the superclass measured.
		int h = 30;
		this.setMeasuredDimension(this.getMeasuredWidth(), h);
	}

}
