/*
 * Horizontal pager that places its children side by side, measures each with the pager's own width
 * spec, and moves between them with a Scroller. It intercepts touches once a mostly horizontal
 * drag passes the touch slop. onTouchEvent then scrolls with the finger, updates the lightbar, and
 * on release picks the previous, next or nearest page from the fling velocity. setCurrentPage
 * starts the animated scroll and records currentPage, and computeScroll advances it frame by
 * frame. After layout, scrollToCurrentPage jumps there without animation.
 */
package com.nd.hilauncherdev.readme;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.nd.hilauncherdev.framework.view.commonsliding.CommonLightbar;

public class ReadMeViewPager extends ViewGroup {

	private Scroller scroller;
	private VelocityTracker velocityTracker;
	/**
	 * Index of the target page. It is updated when an animated scroll starts, not when it
	 * finishes.
	 */
	int currentPage;
	private float downX;
	private float downY;
	/**
	 * 0 means idle and 1 means a horizontal drag or a running scroll owns the gesture.
	 */
	private int touchState = 0;

	/**
	 * Taken from the width spec in onMeasure and used as the scroll distance of one page.
	 */
	private int pageWidth; // 单页宽度
	private int touchSlop;

	private Handler handler = new Handler();
	CommonLightbar lightbar;
	private PageSelectionListener pageListener;

	public ReadMeViewPager(Context context) {
		super(context);
		init(context);
	}

	public ReadMeViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ReadMeViewPager(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}

	/** 滚动到当前页面 */
	public void scrollToCurrentPage() {
		// An index out of range is skipped, which includes having no children. When a lightbar is
		// set, a PageRefreshRunnable is posted after 100 ms.
		if (currentPage >= 0 && currentPage < getChildCount()) {
			scrollTo(currentPage * pageWidth, 0);
			if(lightbar != null){
				handler.postDelayed(new PageRefreshRunnable(this), 100);	
			}
		}
	}

	public void setCurrentPage(int page) {
		// Clamps the page to the child range; for example, asking for page 5 with 3 children gives
		// page 2.
		page = Math.max(0, Math.min(page, getChildCount() - 1));
		if (getScrollX() != (getWidth() * page)) {
			int delta = (getWidth() * page) - getScrollX();
			// The scroll takes 2 ms per pixel, capped at 500 ms: a 180px move takes 360 ms, and a
			// 480px move takes 500 ms.
			int duration = Math.abs(delta) * 2;
			duration = duration <= 500 ? duration : 500;
			scroller.startScroll(getScrollX(), 0, delta, 0, duration);
			this.currentPage = page;
			if (lightbar != null) {
				lightbar.setSelection(page);
			}
			invalidate();
		}
	}

	public void setLightbar(CommonLightbar lightbar) {
		this.lightbar = lightbar;
	}

	public void snapToNearestPage() {
		int width = getWidth();
		// Rounds to the nearest page. With scrollX 700 and width 480, (700 + 240) / 480 = 1.
		int page = (getScrollX() + (width / 2)) / width;
		setCurrentPage(page);
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
			// The listener is told about the page on the frame where the scroll finishes.
			if (scroller.isFinished() && pageListener != null) {
				pageListener.onPageSelected(this.currentPage);
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		final int action = ev.getAction();
		// Once a drag has started, every later move is intercepted without checking again.
		if ((action == MotionEvent.ACTION_MOVE) && (this.touchState != 0)) {
			return true;
		} else {
			float x = ev.getX();
			float y = ev.getY();

			switch (action) {
			case MotionEvent.ACTION_DOWN: {
				this.downX = x;
				this.downY = y;
				// A touch that lands while a scroll is still animating counts as a drag at once,
				// so the finger takes over the movement.
				this.touchState = this.scroller.isFinished() ? 0 : 1;
			}
				break;
			case MotionEvent.ACTION_MOVE: {
				int deltaX = (int) Math.abs(this.downX - x);
				int deltaY = (int) Math.abs(this.downY - y);

				// A drag counts as horizontal only if it moves past the slop along x, stays within
				// the slop along y, and moves more along x than along y.
				if ((deltaX > this.touchSlop) && (deltaY < this.touchSlop)
						&& (deltaX > deltaY)) {
					this.touchState = 1;
				}
			}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL: {
					this.touchState = 0;
				}
				break;
			}

			return this.touchState != 0;
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int offset = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if ((child == null) || (child.getVisibility() == View.GONE)) {
				continue;
			}

			int width = child.getMeasuredWidth();
			// Children are placed left to right at their measured widths; GONE children take no
			// space.
			child.layout(offset, 0, offset + width, child.getMeasuredHeight());
			offset += width;
		}

		// Each layout pass ends by jumping to currentPage, so resizes keep the page aligned.
		scrollToCurrentPage();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		this.pageWidth = MeasureSpec.getSize(widthMeasureSpec);

		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.measure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (this.velocityTracker == null) {
			this.velocityTracker = VelocityTracker.obtain();
		}
		this.velocityTracker.addMovement(ev);

		final int action = ev.getAction();
		final float x = ev.getX();
		final float y = ev.getY();

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			if (!this.scroller.isFinished()) {
				this.scroller.abortAnimation();
			}

			this.downX = x;
			this.downY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			// A finger moving left gives a positive delta, which scrolls the content toward the
			// next page. Storing x each time makes the delta step by step rather than total.
			int deltaX = (int) (this.downX - x);
			this.downX = x;
			this.downY = y;
			scrollBy(deltaX, 0);
			// 计算滑至哪一页并更新指示灯
			int page = (int) FloatMath.floor((getScrollX() + pageWidth / 2) / pageWidth);
			if (lightbar != null) {
				lightbar.setSelection(Math.max(0, Math.min(page, getChildCount() - 1)));
			}
			break;
		case MotionEvent.ACTION_UP:
			// 根据滑动速度判断是否滑动至下一页
			VelocityTracker velocityTracker = this.velocityTracker;
			velocityTracker.computeCurrentVelocity(1000);
			int velocityX = (int) velocityTracker.getXVelocity();

			// Velocity is in pixels per second. A flick right faster than 600 goes back a page,
			// and a flick left faster than 600 goes forward one; slower releases snap to the
			// nearest page.
			if ((velocityX > 600) && (this.currentPage > 0)) {
				setCurrentPage(this.currentPage - 1);
			} else if ((velocityX < -600)
					&& (this.currentPage < (getChildCount() - 1))) {
				setCurrentPage(this.currentPage + 1);
			} else {
				snapToNearestPage();
			}

			// The tracker is released after each gesture, and the next touch event obtains a new
			// one.
			if (this.velocityTracker != null) {
				this.velocityTracker.recycle();
				this.velocityTracker = null;
			}
			this.touchState = 0;
			break;
		case MotionEvent.ACTION_CANCEL:
			snapToNearestPage();
			this.touchState = 0;
			break;
		}
		return true;
	}

}
