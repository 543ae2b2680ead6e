/*
 * Shows its children as horizontal pages, one view width apart, and moves between them by
 * scrolling its own content. onMeasure gives every child the pager's size and, on the first pass,
 * jumps to the pending page or the middle one; onLayout lines the children up left to right.
 * Touches go first through onInterceptTouchEvent, which claims horizontal drags; onTouchEvent then
 * drags the content and, on release, flings or snaps through scrollToPage. scrollToPage starts the
 * Scroller, and computeScroll steps it each frame, moving the tab indicator and, when done,
 * selecting the tab and reporting currentPage.
 */
package com.nd.hilauncherdev.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

public class MyPhoneViewPager extends ViewGroup implements ScrollStateListener {
	
	public MyPhoneViewPager(Context context) {
        super(context);
        init(context);
    }

    public MyPhoneViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    
    public MyPhoneViewPager(Context context, AttributeSet attrs, int defStyle) {
    	super(context, attrs, defStyle);
    	init(context);
    }
    
	private VelocityTracker velocityTracker;
	
	private Scroller scroller;
	
	private int currentPage;
	
	/**
	 * Page to show on the first measure; -1 means none was set.
	 */
	private int pendingPage = -1;
	
	private static final int TOUCH_STATE_REST = 0;
	
	private static final int TOUCH_STATE_SCROLLING = 1;
	
	/**
	 * Release speed, in pixels per second, above which lifting the finger turns to the
	 * neighbouring page instead of the nearest one.
	 */
	private static final int SNAP_VELOCITY = 600;
	
	private int touchState = TOUCH_STATE_REST;
	
	private int touchSlop;
	
	private float lastTouchX;
	
	private float lastTouchY;
	
	private MyPhoneViewPagerTab tab;
	
	private OnPositionChangedListener pageChangeListener;
	
	private OnActionListener overScrollListener;
	
	private ScrollStateListener pageStateListener;
	
	/**
	 * Cleared after the first measure, so the starting scroll is applied only once.
	 */
	private boolean needsInitialScroll = true;
	
	/**
	 * hasPageInfo, pageLocked, pageCount and pageIndex hold the last valid state passed to
	 * onScrollStateChanged; onInterceptTouchEvent uses them to leave drags alone unless that
	 * reported page is at its edge.
	 */
	private boolean hasPageInfo = false;
	
	private boolean pageLocked = false;
	
	private int pageCount = 0;
	
	private int pageIndex = 0;

	private boolean scrollEnabled = true;

    private void init(Context context) {
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }
    
	/**
	 * Rounds the scroll position to the closest page: with width 480 and scrollX 700, (700 + 240)
	 * / 480 gives page 1, while scrollX 730 gives page 2.
	 */
	public void snapToNearestPage() {
		int width = getWidth();
		int page = (getScrollX() + width / 2) / width;
		scrollToPage(page);
	}

	public void scrollToPage(int page) {
		// A request past the last page reports an overscroll before it is clamped.
		if(page >= getChildCount() && overScrollListener != null){
			overScrollListener.onAction();
		}
		// Clamps to the valid range; with no children the result is 0.
		page = Math.max(0, Math.min(page, getChildCount() - 1));
		// If the content already sits at the target offset, nothing happens and currentPage is
		// left unchanged.
		if (getScrollX() != page * getWidth()) {
			int dx = page * getWidth() - getScrollX();
			// The animation takes 2 ms per pixel, capped at 500 ms: 200 px takes 400 ms, and a
			// full 480 px page takes 500 ms.
			int duration = 2 * Math.abs(dx);
			int cappedDuration = duration > 500 ? 500 : duration;
			scroller.startScroll(getScrollX(), 0, dx, 0, cappedDuration);
			currentPage = page;
			invalidate();
		}
	}
    
    public void setTab(MyPhoneViewPagerTab mypagerTab) {
        tab = mypagerTab;
    }
    
    public void setPageChangeListener(OnPositionChangedListener onPositionChangedListener) {
        pageChangeListener = onPositionChangedListener;
    }
    
	@Override
	public void onScrollStateChanged(boolean isScrollEnabled, boolean isScrollLocked, int count, int index) {
		// Reports with no pages or an out-of-range index are ignored, and the previous state is
		// kept.
		if (count > 0 && index >= 0 && index < count) {
			hasPageInfo = isScrollEnabled;
			pageLocked = isScrollLocked;
			pageCount = count;
			pageIndex = index;
		}
	}
	
	public int getCurrentPage() {
		return currentPage;
	}

	public int getCurrentScreen() {
		return currentPage;
	}
    
	public void setScrollEnabled(boolean scrollEnabled) {
		this.scrollEnabled = scrollEnabled;
	}

	public void resetPageState() {
		hasPageInfo = false;
		pageLocked = false;
		pageCount = 0;
		pageIndex = 0;
	}
	
	/**
	 * The scroll takes effect on the first measure; until then only currentPage changes.
	 */
	public void setInitialPage(int index) {
		pendingPage = index;
		currentPage = index;
	}
	
	@Override
	public void computeScroll() {
		// Runs on each redraw while the Scroller is animating, and postInvalidate keeps frames
		// coming until it stops; the tab must be set before any animation starts, as it is used
		// here without a check.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
			tab.setIndicatorOffset(scroller.getCurrX());
			if (scroller.isFinished()) {
				// Once the animation ends, the tab under the indicator is selected and the
				// listener learns the final page.
				tab.selectTabUnderIndicator();
				if(pageChangeListener != null){
					pageChangeListener.onPositionChanged(currentPage);
				}
			}
		}
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean result = true;
		int action = ev.getAction();
		// A move during a drag that is already claimed, with no reported page state, skips every
		// check and keeps result true.
		if (action != MotionEvent.ACTION_MOVE 
				|| touchState == TOUCH_STATE_REST
				|| hasPageInfo) {
			float x = ev.getX();
			float y = ev.getY();
			switch (action) {
				case MotionEvent.ACTION_DOWN: {
					lastTouchX = x;
					lastTouchY = y;
					resetPageState();
					if(pageStateListener != null){
						pageStateListener.onScrollStateChanged(true, false, getChildCount(), currentPage);
					}
					// A touch that lands while an animation is still running is claimed at once,
					// so the user can catch the moving page.
					touchState = scroller.isFinished() 
						? TOUCH_STATE_REST
							: TOUCH_STATE_SCROLLING;
					} break;
					
				case MotionEvent.ACTION_MOVE: {
					// lastTouchX and lastTouchY are not updated here, so both distances are
					// measured from the down point.
					int deltaX = (int)Math.abs(lastTouchX - x);
					int deltaY = (int)Math.abs(lastTouchY - y);
					// With a slop of 16, a move of 30 px across and 5 px down starts a drag, while
					// 30 across and 20 down does not.
					if (deltaX > touchSlop
							&& deltaY < touchSlop
							&& deltaX > deltaY) {
						touchState = TOUCH_STATE_SCROLLING;
					}
					} break;
					
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
					touchState = TOUCH_STATE_REST;
					break;
			}
			result = touchState != TOUCH_STATE_REST;
			if (result) {
				int deltaX = (int)(lastTouchX - x);
				// With reported page state, a drag past the slop is claimed only at that page's
				// edge: deltaX < 0 (finger moving right) at index 0, or deltaX > 0 (finger moving
				// left) at the last index; a locked state never claims it.
				if (hasPageInfo && Math.abs(deltaX) > touchSlop) {
					if (pageLocked) {
						result = false;
					} else {
						if (deltaX < 0 && pageIndex == 0
								|| deltaX > 0 && pageIndex == pageCount - 1)
							result = true;
						else
							result = false;
					}
				}
			}
		}
		return result;
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int left = 0;
		int childCount = getChildCount();
		for(int i = 0;i<childCount;i++){
			View child = getChildAt(i);
			// GONE children take no space, so the next child moves up into their slot.
			if(child.getVisibility() != View.GONE){
				int width = child.getMeasuredWidth();
				child.layout(left,0,left + width,child.getMeasuredHeight());
				left += width;
			}
		}
	}
	

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec);
		for(int i = 0,childCount = getChildCount();i < childCount;i++){
			// Each child gets the pager's own measure specs, which makes every page as wide as the
			// pager.
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}
		if (needsInitialScroll) {
			if (pendingPage != -1 && pendingPage >= 0 && pendingPage < getChildCount()) {
				scrollTo(pendingPage * width, 0);
				if (tab != null) {
					tab.selectTab(pendingPage);
				}
			} else {
				// Without a valid pending page it starts on the middle page: 5 children gives page
				// 2, 4 children gives page 1. The page and its tab are marked current.
				currentPage = (getChildCount() - 1) / 2;
				scrollTo(currentPage * width,0);
				if (tab != null) {
					tab.selectTab(currentPage);
				}
			}
			needsInitialScroll = false;
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The tracker is obtained on the first event of a gesture and recycled on up or cancel.
		if(velocityTracker == null){
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);

		int action = ev.getAction();
		float x = ev.getX();
		float y = ev.getY();
		switch(action){
			case MotionEvent.ACTION_DOWN:
				// Stops the animation so it no longer moves the content while the finger drags.
				if(!scroller.isFinished()){
					scroller.abortAnimation();
				}
				lastTouchX = x;
				lastTouchY = y;
				break;
				
			case MotionEvent.ACTION_MOVE:
				// Positive when the finger moves left, which raises scrollX toward the next page;
				// the last point is updated on each move, so every move scrolls only by its own
				// step.
				int deltaX = (int)(lastTouchX - x);
				lastTouchX = x;
				lastTouchY = y;
				if(scrollEnabled) {
					scrollBy(deltaX, 0);
					tab.setIndicatorOffset(getScrollX());
				}
				break;
				
			case MotionEvent.ACTION_UP:
				final VelocityTracker velocityTracker = this.velocityTracker;
				// Velocity is in pixels per second, and a positive value is a rightward fling
				// toward the previous page: 800 px/s on page 2 goes to page 1, while 300 px/s
				// snaps to the nearest page.
				velocityTracker.computeCurrentVelocity(1000);
				int velocityX = (int)velocityTracker.getXVelocity();
				if(velocityX > SNAP_VELOCITY && currentPage > 0){
					// With scrolling disabled, a fast fling neither turns the page nor snaps.
					if(scrollEnabled) {
						scrollToPage(currentPage - 1);
					}
				} else if(velocityX < -SNAP_VELOCITY && currentPage < getChildCount() - 1){
					if(scrollEnabled) {
						scrollToPage(currentPage + 1);
					}
				} else {
					snapToNearestPage();
				}
				
				if(this.velocityTracker != null) {
					this.velocityTracker.recycle();
					this.velocityTracker = null;
				}
				touchState = TOUCH_STATE_REST;
				break;
				
			case MotionEvent.ACTION_CANCEL:
				snapToNearestPage();
				if(this.velocityTracker != null) {
					this.velocityTracker.recycle();
					this.velocityTracker = null;
				}
				touchState = TOUCH_STATE_REST;
				break;
		}

		// Always consumes the event so the rest of the gesture keeps arriving here.
		return true;
	}
}
