/*
 * Shows its children as horizontal pages, one view width apart, and switches between them by
 * scrolling its own content. onMeasure sizes every child to the pager and, on the first pass only,
 * jumps to the pending page or the middle one; onLayout places the children side by side.
 * onInterceptTouchEvent decides when a horizontal drag belongs to the pager, and onTouchEvent then
 * drags the content and, on release, flings or snaps through scrollToPage. The Scroller animation
 * is stepped in computeScroll, which keeps the tab indicator in line and, at the end, selects the
 * tab and reports the page to the listener.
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

public class ViewPager extends ViewGroup implements ScrollStateListener {
    private int currentPage;
    private Scroller scroller;
    /**
     * Page to jump to on the first measure; -1 means none was set.
     */
    private int pendingPage = -1;
    /**
     * 0 means at rest; 1 means a horizontal drag or a running animation has been claimed.
     */
    private int touchState = 0;
    /**
     * Release speed, in pixels per second, beyond which lifting the finger turns one page instead
     * of snapping.
     */
    private static final int SNAP_VELOCITY = 600;
    private VelocityTracker velocityTracker;
    private int touchSlop;
    private float lastTouchX;
    private float lastTouchY;
    /**
     * 对应的tab
     */
    private ViewPagerTab tab;
    private PageSelectListener pageSelectListener;
    private AnimationCallback overScrollListener;
    private ScrollStateListener pageStateListener;
    private boolean needsInitialScroll = true;
    /**
     * hasPageInfo, pageLocked, pageCount and pageIndex keep the last valid state sent to
     * onScrollStateChanged; onInterceptTouchEvent reads them to decide whether a drag is left to
     * that reported page.
     */
    private boolean hasPageInfo = false;
    private boolean pageLocked = false;
    private int pageCount = 0;
    private int pageIndex = 0;

    public ViewPager(Context context) {
        super(context);
        init(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    /**
     * Rounds to the closest page: with width 480, scrollX 700 gives (700 + 240) / 480 = page 1,
     * and scrollX 730 gives page 2.
     */
    public void snapToNearestPage() {
        int width = getWidth();
        int nearestPage = (getScrollX() + width / 2) / width;
        scrollToPage(nearestPage);
    }

    public void scrollToPage(int page) {
        // Asking for a page past the last one reports an overscroll, then the page is clamped.
        if (page >= getChildCount() && overScrollListener != null) {
            overScrollListener.onOverScroll();
        }
        // With no children, the clamp gives page 0.
        page = Math.max(0, Math.min(page, getChildCount() - 1));
        // When the content is already at the target offset, no animation starts and currentPage
        // stays as it was.
        if (getScrollX() != page * getWidth()) {
            int dx = (page * getWidth()) - getScrollX();
            // 2 ms per pixel, capped at 500 ms: a 200 px move takes 400 ms, and a 480 px page
            // takes 500 ms.
            int duration = 2 * Math.abs(dx);
            duration = duration > 500 ? 500 : duration;
            scroller.startScroll(getScrollX(), 0, dx, 0, duration);
            currentPage = page;
            invalidate();
        }
    }

    public void setTab(ViewPagerTab tab) {
        this.tab = tab;
    }

    public void setPageSelectListener(PageSelectListener pageSelectListener) {
        this.pageSelectListener = pageSelectListener;
    }

    public void setOverScrollListener(AnimationCallback overScrollListener) {
        this.overScrollListener = overScrollListener;
    }

    @Override
    public void onScrollStateChanged(boolean enabled,
            boolean locked, int count, int index) {
        // Ignores reports with no pages or an index outside 0..count-1, keeping the previous
        // state.
        if (count > 0 && index >= 0 && index < count) {
            this.hasPageInfo = enabled;
            this.pageLocked = locked;
            this.pageCount = count;
            this.pageIndex = index;
        }
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void resetPageState() {
        hasPageInfo = false;
        pageLocked = false;
        pageCount = 0;
        pageIndex = 0;
    }

    /**
     * The scroll is applied on the first measure; currentPage changes right away.
     */
    public void setInitialPage(int page) {
        pendingPage = page;
        currentPage = page;
    }

    @Override
    public void computeScroll() {
        // Called on each redraw; while the Scroller runs, postInvalidate asks for the next frame,
        // and the tab must already be set because it is used here without a check.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
            tab.setIndicatorOffset(scroller.getCurrX());
            if (scroller.isFinished()) {
                // At the end of the animation, the tab under the indicator is selected and the
                // listener gets the settled page.
                tab.selectTabUnderIndicator();
                if (pageSelectListener != null) {
                    pageSelectListener.onPageSelected(currentPage);
                }
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercept = true;
        int action = ev.getAction();
        // A move during a drag that is already claimed, with no reported page state, is claimed
        // without further checks.
        if (action == MotionEvent.ACTION_MOVE && 
                touchState != 0 && !hasPageInfo) {
            return intercept;
        }
        
        float x = ev.getX();
        float y = ev.getY();
        switch (action) {
        case MotionEvent.ACTION_DOWN:
            lastTouchX = x;
            lastTouchY = y;
            resetPageState();
            if (pageStateListener != null) {
                pageStateListener.onScrollStateChanged(true, false, getChildCount(),
                        currentPage);
            }
            // A down that arrives while an animation is still running is claimed at once, letting
            // the finger stop the page.
            touchState = scroller.isFinished() ? 0 : 1;
            break;
        case MotionEvent.ACTION_MOVE:
            // The last point is not updated on move here, so both distances count from the down
            // point.
            int deltaX = (int)Math.abs(lastTouchX - x);
            int deltaY = (int)Math.abs(lastTouchY - y);
            // With a slop of 16, 30 px across and 5 down starts a drag; 30 across and 20 down does
            // not.
            if (deltaX > touchSlop && 
                    deltaY < touchSlop && 
                    deltaX > deltaY) {
                touchState = 1;
            }
            break;
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
            touchState = 0;
            break;
        }
        intercept = touchState != 0;
        if (intercept) {
            int deltaX = (int)(lastTouchX - x);
            // With reported page state, a drag past the slop is claimed only when that page is at
            // the edge in the drag direction: finger moving right (deltaX < 0) at index 0, or
            // moving left (deltaX > 0) at the last index; a locked state never claims it.
            if (hasPageInfo && Math.abs(deltaX) > touchSlop) {
                if (pageLocked) {
                    intercept = false;
                } else if (!((deltaX < 0 && pageIndex == 0) || 
                        (deltaX > 0 && pageIndex == pageCount - 1))) {
                    intercept = false;
                }
            }
        }
        return intercept;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int x = 0;
        for (int i = 0, childCount = getChildCount(); i < childCount; i++) {
            View child = getChildAt(i);
            // GONE children take no width, so the following children close the gap.
            if (child.getVisibility() != View.GONE) {
                int childWidth = child.getMeasuredWidth();
                child.layout(x, 0, x + childWidth, child.getMeasuredHeight());
                x += childWidth;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        for (int i = 0, childCount = getChildCount(); i < childCount; i++) {
            // Every child gets the pager's own specs, so each page is as wide as the pager.
            getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
        }
        // Runs only once; when the pending page is valid, currentPage was already set by
        // setInitialPage.
        if (needsInitialScroll) {
            if (pendingPage != -1 && pendingPage >= 0 && 
                    pendingPage < getChildCount()) {
                scrollTo(pendingPage * width, 0);
            } else {
                currentPage = (getChildCount() - 1) / 2;
                scrollTo(currentPage * width, 0);
            }
            needsInitialScroll = false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Obtained at the start of a gesture and recycled on up or cancel.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);

        int action = ev.getAction();
        float x = ev.getX();
        float y = ev.getY();
        switch (action) {
        case MotionEvent.ACTION_DOWN:
            // Stops the animation so it no longer moves the content under the finger.
            if (!scroller.isFinished()) {
                scroller.abortAnimation();
            }
            lastTouchX = x;
            lastTouchY = y;
            break;
        case MotionEvent.ACTION_MOVE:
            // Positive when the finger moves left, which increases scrollX; the last point is
            // updated every move, so each move scrolls by its own step.
            int deltaX = (int)(lastTouchX - x);
            lastTouchX = x;
            lastTouchY = y;
            scrollBy(deltaX, 0);
            tab.setIndicatorOffset(getScrollX());
            break;
        case MotionEvent.ACTION_UP:
            // Pixels per second; a positive value is a rightward fling toward the previous page:
            // 800 px/s on page 2 goes to page 1, while 300 px/s snaps to the nearest page.
            velocityTracker.computeCurrentVelocity(1000);
            int velocityX = (int)velocityTracker.getXVelocity();
            if (velocityX > SNAP_VELOCITY && currentPage > 0) {
                scrollToPage(currentPage - 1);
            } else if (velocityX < -SNAP_VELOCITY && 
                    currentPage < getChildCount() - 1) {
                scrollToPage(currentPage + 1);
            } else {
                snapToNearestPage();
            }
            if (velocityTracker != null) {
                velocityTracker.recycle();
                velocityTracker = null;
            }
            touchState = 0;
            break;
        case MotionEvent.ACTION_CANCEL:
            snapToNearestPage();
            if (velocityTracker != null) {
                velocityTracker.recycle();
                velocityTracker = null;
            }
            touchState = 0;
            break;
        }
        // Always consumes the event, so the rest of the gesture keeps coming here.
        return true;
    }
}
