/*
 * Horizontal paging container: children are laid out side by side at their measured widths, and
 * the current page is the one the horizontal scroll offset lines up with. Drags scroll the content
 * directly. On release, a fling faster than 600 px/s moves one page and a slower release snaps to
 * the nearest page; page changes animate through a Scroller driven from computeScroll. Every
 * scroll position is forwarded to the tab bar's moveIndicator, and the tab bar's selection is
 * updated when an animation ends, so setTabBar must be called before the first drag or animation.
 */
package com.nd.hilauncherdev.shop.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

public class ViewPager extends ViewGroup {

	private int currentItem;

	private Scroller scroller;

	private VelocityTracker velocityTracker;

	private int touchState = 0;

	private float lastX;

	private float lastY;

	private int touchSlop;

	private boolean firstLayout = true;

	private ViewPagerTab tabBar;
	
	public ViewPager(Context context) {
		super(context);
		init(context);
	}

	public ViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public ViewPager(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		init(context);
	}
	
	private void init(Context context) {
		scroller = new Scroller(context);
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}

	public void snapToNearestPage() {
		// Adding half a width rounds to the nearest page: with width 480 and scrollX 700, (700 +
		// 240) / 480 = 1.
		int whichPage = (getScrollX() + getWidth() / 2) / getWidth();
		this.setCurrentItem(whichPage);
	}

	public void setCurrentItem(int which) {
		// The target is clamped to the child range; when the view is already at the target offset
		// nothing animates and currentItem is left unchanged.
		which = Math.max(0, Math.min(which, getChildCount() - 1));
		if (getScrollX() != (which * getWidth())) {
			final int delta = (which * getWidth()) - getScrollX();
			// The duration is 2 ms per pixel, capped at 500 ms: a 100 px move takes 200 ms and a
			// 480 px move takes 500 ms.
			int d = Math.abs(delta) * 2;
			if (d > 500) {
				d = 500;
			}
			scroller.startScroll(getScrollX(), 0, delta, 0, d);
			this.currentItem = which;
			invalidate();
		}
	}

	public void setTabBar(ViewPagerTab tabBar) {
		this.tabBar = tabBar;
	}

	@Override
	public void computeScroll() {
		if (this.scroller.computeScrollOffset()) {
			this.scrollTo(this.scroller.getCurrX(), this.scroller.getCurrY());
			this.postInvalidate();
			tabBar.moveIndicator(scroller.getCurrX());
			if (scroller.isFinished()) {
				tabBar.updateSelectedFromIndicator();
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		final int action = ev.getAction();
		// Once a horizontal drag has been claimed, later moves go straight to onTouchEvent.
		if ((action == MotionEvent.ACTION_MOVE) && (touchState != 0)) {
			return true;
		}
		final float x = ev.getX();
		final float y = ev.getY();

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			lastX = x;
			lastY = y;
			// A touch that lands while an animation is still running is taken over at once, so
			// onTouchEvent can stop the scroll.
			touchState = scroller.isFinished() ? 0 : 1;
			break;
		case MotionEvent.ACTION_MOVE:
			int dx = (int) Math.abs(lastX - x);
			int dy = (int) Math.abs(lastY - y);
			// Only clearly horizontal motion past the touch slop claims the gesture; vertical
			// motion is left to the children.
			if (dx > touchSlop && dy < touchSlop && dx > dy) {
				touchState = 1;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			touchState = 0;
			break;
		}
		return touchState != 0;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int childLeft = 0;
		final int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			final View childView = getChildAt(i);
			if (childView.getVisibility() != View.GONE) {
				final int childWidth = childView.getMeasuredWidth();
				childView.layout(childLeft, 0, childLeft + childWidth,
						childView.getMeasuredHeight());
				childLeft += childWidth;
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec);
		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}
		if (firstLayout) {
			// Starts on the middle child, (n - 1) / 2, which matches the middle tab chosen by
			// ViewPagerTab.setTitles.
			scrollTo(width * ((getChildCount() - 1) / 2), 0);
			currentItem = (getChildCount() - 1) / 2;
			firstLayout = false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		final int action = event.getAction();
		final float x = event.getX();
		final float y = event.getY();

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			lastX = x;
			lastY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			int deltaX = (int) (lastX - x);
			lastX = x;
			lastY = y;
			scrollBy(deltaX, 0);
			tabBar.moveIndicator(getScrollX());
			break;
		case MotionEvent.ACTION_CANCEL:
			snapToNearestPage();
			touchState = 0;
			break;
		case MotionEvent.ACTION_UP:
			final VelocityTracker velocityTracker = this.velocityTracker;
			// A unit of 1000 gives pixels per second; a positive velocity means the finger moved
			// right, which shows the previous page.
			velocityTracker.computeCurrentVelocity(1000);
			int xVelocity = (int) velocityTracker.getXVelocity();

			if (xVelocity > 600 && currentItem > 0) {
				setCurrentItem(currentItem - 1);
			} else if (xVelocity < -600
					&& currentItem < getChildCount() - 1) {
				setCurrentItem(currentItem + 1);
			} else {
				snapToNearestPage();
			}
			if (this.velocityTracker != null) {
				this.velocityTracker.recycle();
				this.velocityTracker = null;
			}
			touchState = 0;
		}
		return true;
	}
}
