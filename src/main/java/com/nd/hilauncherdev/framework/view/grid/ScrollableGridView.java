/*
 * Adds horizontal paging to the grid: dragging scrolls the content sideways, and on release a
 * Scroller animates to a page chosen by fling speed or by rounding to the nearest page.
 * onInterceptTouchEvent claims a gesture once horizontal travel passes the touch slop, or when it
 * starts during a running scroll; onTouchEvent then moves the content with scrollBy. computeScroll
 * applies the scroller's position and invalidates until the animation ends. Page positions use the
 * same step as layout: page width plus paddingX.
 */
package com.nd.hilauncherdev.framework.view.grid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

public class ScrollableGridView extends CustomizedGridView {
    protected VelocityTracker velocityTracker;
    /**
     * 0 while idle, 1 once this view has claimed the gesture for scrolling.
     */
    protected int touchState = 0;
    protected int currentPage = 0;
    protected boolean scrollEnabled = true;
    protected int touchSlop = 0;
    protected float lastX = 0;
    protected float lastY = 0;
    /**
     * Built in a field initializer, which runs after the View constructor has set mContext.
     */
    protected Scroller scroller = new Scroller(mContext, new DecelerateInterpolator(3.2f));

    public ScrollableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(mContext).getScaledTouchSlop();
    }

    public void scrollToPage(int to) {
        // The page is clamped to 0..pageCount, the last page index from layout, then scrolled to
        // over 450 ms from the current position; e.g. page 2 with page width 430 and paddingX 20
        // targets x 900.
        currentPage = to;
        if(currentPage < 0) {
            currentPage = 0;
        } else if(currentPage > pageCount) {
            currentPage = pageCount;
        }

        final int delta = currentPage * (getPageWidth() + paddingX) - getScrollX();
        scroller.startScroll(getScrollX(), 0, delta, 0, 450);
        invalidate();
    }

    public void snapToNearestPage() {
        // Rounds to the nearest page by adding half a page before dividing; it divides by the page
        // step used in layout: page width plus paddingX.
        final int delta = (int) ((getScrollX() + (getPageWidth() + paddingX) * 0.5f) / (getPageWidth() + paddingX));
        // E.g. a scroll of 700 with a step of 450 gives (700 + 225) / 450 = 2.
        scrollToPage(delta);
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset returns false once the animation has finished, which ends the
        // invalidate loop.
        if(scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        }
    }

    /**
     * 如果已经捕获了touch事件,就把事件拦截
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        // Once claimed, move events are taken from children without further checks.
        if(action == MotionEvent.ACTION_MOVE && touchState != 0)
            return true;

        final float x = ev.getX();
        final float y = ev.getY();

        switch(action) {
            case MotionEvent.ACTION_DOWN: {
                lastX = x;
                lastY = y;
                // A down during an unfinished scroll claims the gesture at once, so touching a
                // moving grid stops it rather than reaching a child.
                touchState = scroller.isFinished() ? 0 : 1;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                final int deltaX0 = (int) Math.abs(lastX - x);
                final int deltaY0 = (int) Math.abs(lastY - y);
                // Only horizontal travel past the slop claims the gesture; vertical travel is
                // ignored.
                if(deltaX0 > touchSlop) {
                    touchState = 1;
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                touchState = 0;
                break;
            }
            default:
                break;
        }

        return touchState != 0 ? true : false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);

        // The tracker is created lazily for each gesture and released on ACTION_UP.
        if(velocityTracker == null) velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(event);

        final float x = event.getX();
        final float y = event.getY();

        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                if(scroller != null && !scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                lastX = x;
                lastY = y;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Finger movement is applied inverted, so dragging left scrolls toward later
                // pages.
                final int deltaX0 = (int) (lastX - x);
                final int deltaY0 = (int) (lastY - y);

                if(scrollEnabled) {
                    scrollBy(deltaX0, 0);
                }

                lastX = x;
                lastY = y;
                break;
            }
            case MotionEvent.ACTION_UP: {
                final VelocityTracker velocityTracker = this.velocityTracker;
                velocityTracker.computeCurrentVelocity(1000);

                final int velocityX = (int) velocityTracker.getXVelocity();
                final int velocityY = (int) velocityTracker.getYVelocity();

                if(scrollEnabled) {
                    // A fling faster than 600 px/s moves one page from currentPage: positive
                    // velocity goes back, negative goes forward up to getChildCount() - 1; slower
                    // releases snap to the nearest page.
                    if(velocityX > 600 && currentPage > 0) {
                        scrollToPage(currentPage - 1);
                    } else if(velocityX < -600 && currentPage < getChildCount() - 1) {
                        scrollToPage(currentPage + 1);
                    } else {
                        snapToNearestPage();
                    }
                }

                if(this.velocityTracker != null) {
                    this.velocityTracker.recycle();
                    this.velocityTracker = null;
                }

                touchState = 0;
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                // A cancelled gesture still settles on a page boundary instead of stopping
                // mid-page.
                snapToNearestPage();
                touchState = 0;
                break;
            }
        }
        // Every event is consumed, so the rest of the gesture keeps arriving here.
        return true;
    }
}
