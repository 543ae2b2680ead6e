/*
 * Horizontal pager that lays its children side by side, each measured at the pager's full width,
 * and moves between them through scroll offsets. Drags scroll directly; on release a fling or the
 * nearest page is animated with a Scroller, which computeScroll steps each frame. During scrolls
 * it keeps the optional tab strip indicator and lightbar selection in step, and when an animation
 * ends it asks the tab to sync its selection and reports currentPage to the listener. currentPage
 * is set when an animation starts, not when it ends.
 */
package com.nd.hilauncherdev.myshop.wallpaper.view;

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

public class MyShopViewPager extends ViewGroup {
	/**
	 * SCROLLSTATE_DOWN means no horizontal drag is owned yet; SCROLLSTATE_SCROLL makes
	 * onInterceptTouchEvent take the gesture away from children.
	 */
	private int scrollState = SCROLLSTATE_DOWN;
	private static final int SCROLLSTATE_DOWN = 0;
	private static final int SCROLLSTATE_SCROLL = 1;
	
	/**
	 * Set from the width spec in onMeasure and used by scrollToCurrentPage and drag tracking;
	 * smoothScrollToPage uses getWidth() instead.
	 */
	private int pageWidth;
	private int touchSlop;
	private Scroller scroller;
	private VelocityTracker velocityTracker;
	private float downX;
	private float downY;
	private PageScrollListener listener;
	int currentPage;
	MyShopViewPagerTab tab;
	CommonLightbar lightbar;
	/**
	 * 通知lightbar刷新的主线程handler
	 */
	private Handler handler = new Handler();

	public MyShopViewPager(Context context) {
		super(context);
		init(context);
	}
	
	public MyShopViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public MyShopViewPager(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	private void init(Context context) {
		scroller = new Scroller(context);
		
		final ViewConfiguration configuration = ViewConfiguration.get(getContext());
		touchSlop = configuration.getScaledTouchSlop();
	}
	
	/**
	 * Jumps without animation, and an out-of-range currentPage is ignored. The lightbar and tab
	 * updates are posted 100 ms later rather than run here.
	 */
	public void scrollToCurrentPage() {
		if (currentPage < 0 || currentPage >= getChildCount()) {
			return;
		}
		scrollTo(currentPage * pageWidth, 0);
		
		if(lightbar != null){
			handler.postDelayed(new LightbarUpdateTask(this), 100);
		}
		if (tab != null) {
			handler.postDelayed(new PagerScrollTask(this), 100);
		}
	}
	
	public void smoothScrollToPage(int whichPage) {
		int duration;
		int newX;
		// Clamped to the child range; with no children it becomes page 0.
		int page = Math.max(0, Math.min(whichPage, getChildCount() - 1));
		newX = page * getWidth();
		
		if (getScrollX() == newX) {
			return;
		}
		
		int delta = newX - getScrollX();
		// Two ms per pixel, capped at 500 ms: a 180 px move takes 360 ms and a 600 px move takes
		// 500 ms.
		duration =  Math.abs(delta) * 2;
		duration = duration <= 500 ? duration : 500;
		
		scroller.startScroll(getScrollX(), 0, delta, 0, duration);

		currentPage = page;
		
		if(this.lightbar != null){
			this.lightbar.setSelection(page);
		}
		
		invalidate();
	}
	
	public void setTab(MyShopViewPagerTab tab) {
		this.tab = tab;
	}
	
	public void setOnPageChangeListener(PageScrollListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Rounds the scroll offset to a page: with width 480, scrollX 700 gives (700 + 240) / 480 = 1
	 * and scrollX 730 gives 2.
	 */
	public void scrollToNearestPage() {
		int screenWidth = getWidth();
		int whichPage = (getScrollX() + screenWidth / 2) / screenWidth;
		smoothScrollToPage(whichPage);
	}
	
	public void setPageIndex(int index) {
		currentPage = index;
	}
	
	@Override
	public void computeScroll() {
		// computeScrollOffset also returns true on the call that finishes the scroll, so the
		// isFinished branch runs once at the end of each animation.
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			// Requests the next frame so the animation keeps stepping.
			postInvalidate();
			if (tab != null) {
				tab.setIndicatorPosition(scroller.getCurrX());
			}
			if (scroller.isFinished()) {
				if (tab != null) {
					tab.syncSelectedIndex();
				}
				if (listener != null) {
					listener.onScrolled(currentPage);
				}
			}
		}
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		final int action = ev.getAction();
		if (action != MotionEvent.ACTION_MOVE || scrollState == SCROLLSTATE_DOWN) {
			final float x = ev.getX();
			final float y = ev.getY();
			
			switch (action) {
				case MotionEvent.ACTION_DOWN:
					downX = x;
					downY = y;
					// A down during a running animation is intercepted at once, so the user can
					// catch the page mid-scroll.
					scrollState = scroller.isFinished() ? SCROLLSTATE_DOWN : SCROLLSTATE_SCROLL;
					break;
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
					scrollState = SCROLLSTATE_DOWN;
					break;
				case MotionEvent.ACTION_MOVE:
					// deltaX移动的距离
					int deltaX = (int) Math.abs(downX - x);
					// 在Y方移动的距离
					int deltaY = (int) Math.abs(downY - y);
					// 当X轴移动的距离大于Y轴移动的距离，并且在Y轴的移动不能超过一定的范围。
					// 说明是在X轴滑动
					if (deltaX > touchSlop && deltaY < touchSlop && deltaX > deltaY) {
						scrollState = SCROLLSTATE_SCROLL;
					}
					break;
			}
		}
		
		// Once a move counts as a horizontal drag, later moves skip the switch and keep returning
		// true until up or cancel.
		return scrollState != SCROLLSTATE_DOWN;
	}


	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int childLeft = 0;
		
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (null != child && child.getVisibility() != View.GONE) {
				int childWidth = child.getMeasuredWidth();
				child.layout(childLeft, 0, childLeft + childWidth, child.getMeasuredHeight());
				childLeft += childWidth;
			}
		}
		
		// Re-applies the current page's offset after each layout, for example after a size change.
		scrollToCurrentPage();
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		pageWidth = MeasureSpec.getSize(widthMeasureSpec);
		
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Children get the pager's own specs, so each page is as wide as the pager.
			child.measure(widthMeasureSpec, heightMeasureSpec);
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		
		velocityTracker.addMovement(ev);
		
		final int action = ev.getAction();
		final float x = ev.getX();
		final float y = ev.getY();
		
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				if(!scroller.isFinished()){
					scroller.abortAnimation();
				}
				downX = x;
				downY = y;
				break;
			case MotionEvent.ACTION_MOVE:
				// downX is reset on each move, so deltaX is the step since the last event; a
				// finger moving left gives a positive deltaX and scrolls toward later pages.
				int deltaX = (int) (downX - x);
				downX = x;
				downY = y;
				scrollBy(deltaX, 0);
				
				// Integer division already truncates: with pageWidth 480 and scrollX 250, (250 +
				// 240) / 480 is page 1.
				int curPage = (int)FloatMath.floor((getScrollX() + pageWidth / 2) / pageWidth);
				
				if(this.lightbar != null){
					this.lightbar.setSelection(Math.max(0, Math.min(curPage, getChildCount() - 1)));
				}
				if (tab != null) {
					tab.setIndicatorPosition(getScrollX());
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				scrollState = SCROLLSTATE_DOWN;
				break;
			case MotionEvent.ACTION_UP:
				VelocityTracker velocityTracker = this.velocityTracker;
				// Velocity in pixels per second; above 600 rightwards goes to the previous page,
				// below -600 to the next, otherwise to the nearest page.
				velocityTracker.computeCurrentVelocity(1000);
				
				int xVelocity = (int) velocityTracker.getXVelocity();
				if (xVelocity > 600 && currentPage > 0) {
					smoothScrollToPage(currentPage - 1);
				} else if (xVelocity < -600 && currentPage < getChildCount() - 1) {
					smoothScrollToPage(currentPage + 1);
				} else {
					scrollToNearestPage();
				}
				
				if (this.velocityTracker != null) {
					this.velocityTracker.recycle();
					this.velocityTracker = null;
				}
				
				scrollState = SCROLLSTATE_DOWN;
				break;
		}
		
		return true;
	}
	
}
