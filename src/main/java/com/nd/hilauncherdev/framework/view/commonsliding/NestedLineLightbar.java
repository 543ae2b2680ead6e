/*
 * Draws a horizontal track for a NestedSlidingView: a full-width line, optional segment lines for
 * entries 1 onward of its page list, and a highlight one page wide that follows the scroll offset.
 * Drawables are loaded from the theme at construction, and again on each theme change while the
 * view is attached to a window. attachTo should run after measuring, since it divides the measured
 * width by the page count. moveHighlight then maps the sliding view's pixel offset onto this
 * view's width.
 */
package com.nd.hilauncherdev.framework.view.commonsliding;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.nd.hilauncherdev.framework.view.commonsliding.model.PageData;
import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.helper.ThemeChangeListener;
import com.nd.hilauncherdev.theme.helper.ThemeChangeRegistry;

import java.util.List;

public class NestedLineLightbar extends View implements ThemeChangeListener {
	private Drawable[] lineDrawables;
	private Drawable highlightDrawable;
	private int lineTop;
	private int lineHeight;
	private int highlightTop;
	private int highlightHeight;
	private int itemWidth;
	private int viewWidth;
	private int viewHeight;
	private int pageCount;
	private float scale;
	private NestedSlidingView slidingView;

	public NestedLineLightbar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public NestedLineLightbar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		onThemeChanged();
	}

	public void moveHighlight(int offset) {
		if (slidingView == null || slidingView.getWidth() == 0)
			return;
		// The offset is scaled from the sliding view's width to this view's width, then divided by
		// the page count. For example, view width 300, sliding width 600, 3 pages and offset 600
		// give left 600 × 0.5 × 1/3 = 100, so the highlight spans 100 to 200.
		float targetScale = (float) viewWidth / (float) slidingView.getWidth();
		int left = (int) (offset * targetScale * scale);
		int right = left + itemWidth;
		highlightDrawable.setBounds(left, highlightTop, right, highlightTop + highlightHeight);
		invalidate();
	}

	/**
	 * A null drawable is ignored, and the previous highlight and its height are kept.
	 */
	public void setHighlightDrawable(Drawable drawable) {
		if (drawable != null) {
			highlightDrawable = drawable;
			highlightHeight = drawable.getIntrinsicHeight();

		}

	}

	public void attachTo(NestedSlidingView view, int position) {
		slidingView = view;
		pageCount = view.getPageCount();
		// pageCount must be nonzero, because the integer division on the next line throws
		// ArithmeticException for 0.
		scale = 1f / (float) pageCount;
		itemWidth = viewWidth / pageCount;
		moveHighlight(position);
	}

	public void setLineDrawables(Drawable drawables[]) {

		if (drawables != null) {
			lineDrawables = new Drawable[drawables.length];
			for (int i = 0; i < drawables.length; i++) {
				lineDrawables[i] = drawables[i];
			}
			// The first drawable sets the line height, so it must not be null.
			lineHeight = drawables[0].getIntrinsicHeight();
		}
	}

	@Override
	public void onThemeChanged() {
		setLineDrawables(new Drawable[] { ThemeManager.getThemeDrawable("launcher_light_line"), null, null });
		setHighlightDrawable(ThemeManager.getThemeDrawable("launcher_light_hl"));
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		ThemeChangeRegistry.getInstance().addListener(this);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		ThemeChangeRegistry.getInstance().removeListener(this);
	}

	@Override
	protected void onDraw(Canvas canvas) {

		if (lineDrawables[0] != null) {
			lineDrawables[0].setBounds(0, lineTop, viewWidth, lineTop + lineHeight);
			lineDrawables[0].draw(canvas);
		}
		if (slidingView != null) {
			List<PageData> pageDatas = slidingView.getPages();
			if (pageDatas != null && pageDatas.size()>1) {
				for (int i = 1; i < pageDatas.size(); i++) {
					// Segments are drawn only for indexes that have a slot in lineDrawables, and
					// null slots are skipped; the theme fills only slot 0.
					if (i > (lineDrawables.length - 1)) {
						break;
					}
					if (lineDrawables[i] != null) {
						final PageData pd = pageDatas.get(i);
						int[] range = slidingView.getPageRange(pd);
						// A page range is mapped by the same per-page fraction. For example, range
						// 2 to 4 with 6 pages on a 300-pixel view spans 100 to 200.
						lineDrawables[i].setBounds((int) (range[0] * viewWidth * scale), lineTop,
								(int) (range[1] * viewWidth * scale), lineTop + lineHeight);
						lineDrawables[i].draw(canvas);
					}
				}
			}
		}

		highlightDrawable.draw(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		viewWidth = MeasureSpec.getSize(widthMeasureSpec);
		viewHeight = MeasureSpec.getSize(heightMeasureSpec);
		// The line and the highlight are centred vertically; for example, height 20 and line
		// height 4 give a top of 8.
		lineTop = (viewHeight - lineHeight) / 2;
		highlightTop = (viewHeight - highlightHeight) / 2;

	}
}
