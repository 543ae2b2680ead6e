/*
 * Pages through its children horizontally. onMeasure forces every child to this view's exact size,
 * and onLayout places the visible children side by side and scrolls to currentPage. The touch
 * handlers drag the scroll position and then settle on a page through the Scroller, which
 * computeScroll advances frame by frame. currentPage is the only page state, while downX and
 * downScrollX carry one gesture's starting point between the intercept and touch handlers.
 */
package com.nd.hilauncherdev.settings.assit.movedesk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * The full-size preview of the moved desktop: each child is one page, as large as this view, laid
 * side by side; a horizontal drag turns to the next or the previous page.
 */
public class MoveDeskItemPreWorkspace extends ViewGroup {

	private final Scroller scroller;
	/**
	 * Counts visible children only; GONE children take no page slot.
	 */
	private int currentPage = 0;
	private float downX;
	private int downScrollX;

	public MoveDeskItemPreWorkspace(Context context) {
		this(context, null);
	}

	public MoveDeskItemPreWorkspace(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(childWidthSpec, childHeightSpec);
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int left = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != View.GONE) {
				child.layout(left, 0, left + width, b - t);
				left += width;
			}
		}
		// If children were removed or hidden, the index is clamped to the last page, or to 0 when
		// none remain, before scrolling; for example, page 2 on a 480-pixel view scrolls to x =
		// 960.
		if (currentPage >= getPageCount()) {
			currentPage = Math.max(0, getPageCount() - 1);
		}
		scrollTo(currentPage * width, 0);
	}

	private int getPageCount() {
		int count = 0;
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i).getVisibility() != View.GONE) {
				count++;
			}
		}
		return count;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downScrollX = getScrollX();
			return false;
		}
		// The drag is taken from the children only after a horizontal move beyond one twentieth of
		// the width, for example 24 pixels on a 480-pixel view, so taps still reach the children.
		return ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > getWidth() / 20;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downScrollX = getScrollX();
			return true;
		case MotionEvent.ACTION_MOVE:
			int x = downScrollX + (int) (downX - ev.getX());
			// The scroll is clamped between the first and the last page, so a drag never shows
			// space past either end.
			scrollTo(Math.max(0, Math.min(x, (getPageCount() - 1) * getWidth())), 0);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			float dx = downX - ev.getX();
			// A release more than a quarter width away from the touch-down point turns one page,
			// for example 121 pixels on a 480-pixel view; a shorter drag snaps back to the current
			// page.
			if (dx > getWidth() / 4 && currentPage < getPageCount() - 1) {
				currentPage++;
			} else if (dx < -getWidth() / 4 && currentPage > 0) {
				currentPage--;
			}
			scroller.startScroll(getScrollX(), 0, currentPage * getWidth() - getScrollX(), 0);
			invalidate();
			return true;
		default:
			return super.onTouchEvent(ev);
		}
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), 0);
			postInvalidate();
		}
	}
}
