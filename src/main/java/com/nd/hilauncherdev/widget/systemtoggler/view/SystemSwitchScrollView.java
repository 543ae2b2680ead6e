/*
 * A vertical scroll container that decides, for each gesture, whether a finger move belongs to it
 * or to its children. Once a move passes the touch slop, the gesture is locked as horizontal (left
 * to the children) or vertical (intercepted for scrolling, with the shared controller's
 * dragEnabled flag cleared). The horizontal lock is released on up or cancel in
 * onInterceptTouchEvent, and the vertical lock in onTouchEvent.
 */
package com.nd.hilauncherdev.widget.systemtoggler.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

import com.nd.hilauncherdev.widget.systemtoggler.item.ToggleDragController;

public class SystemSwitchScrollView extends ScrollView{

	private float downX;
	private float downY;
	/**
	 * The number of pixels, scaled for the screen, a finger must move before the move counts as a
	 * scroll.
	 */
	private int touchSlop;
	private int touchState = TOUCH_STATE_REST;
	private final static int TOUCH_STATE_REST = 0;
    private final static int TOUCH_STATE_SCROLLING_H = 1;
    private final static int TOUCH_STATE_SCROLLING_V = 2;
	
	private ToggleDragController touchListener;

	public SystemSwitchScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initTouchSlop();
	}

	public SystemSwitchScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initTouchSlop();
	}
    
    private void initTouchSlop(){
        this.touchSlop = ViewConfiguration.get(this.getContext()).getScaledTouchSlop();
    }
    
	
	public void setTouchListener(ToggleDragController touchListener) {
		this.touchListener = touchListener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}
	

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// The return value of ScrollView's own check is discarded, so only the logic below decides
		// interception.
		super.onInterceptTouchEvent(ev);
		int action = ev.getAction();
		float x = ev.getX();
		float y = ev.getY();
		boolean intercept = false;
		switch (action) {
        case MotionEvent.ACTION_MOVE:
            // Once a direction is locked, the same answer is returned for the rest of the gesture
            // without rechecking distances.
            if (touchState == TOUCH_STATE_SCROLLING_H) {
                return intercept;
            } 
            else if (touchState == TOUCH_STATE_SCROLLING_V) {
            	intercept = true;
                return intercept;
            }
            // Example: with a slop of 16 and a finger moving from (100,200) to (110,230), xDiff is
            // 10 and yDiff is 30. Only yMoved is true, so the gesture locks as vertical and is
            // intercepted.
            int xDiff = (int) Math.abs(x - downX);
            int yDiff = (int) Math.abs(y - downY);

            boolean yMoved = yDiff > touchSlop;
            boolean xMoved = xDiff > touchSlop;

            if (!xMoved && !yMoved) {
                // 手指停留在原地不动或按住
                break;
            }
            if (touchState == TOUCH_STATE_REST) {
                // Horizontal is tested first, so a diagonal move that passes both slops counts as
                // horizontal.
                if (xMoved) {
                    touchState = TOUCH_STATE_SCROLLING_H;
                    break;
                }
            	if (yMoved) {
                    touchState = TOUCH_STATE_SCROLLING_V;
                    intercept = true;
                    // Clears the controller's drag flag once vertical scrolling takes over the
                    // gesture.
                    if(touchListener != null)
                    	touchListener.dragEnabled = false;
                    break;
                }
            }
            break;
        case MotionEvent.ACTION_DOWN:
            downX = x;
            downY = y;
            break;
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
            // Only the horizontal lock is cleared here. A vertical gesture is already intercepted,
            // so its up or cancel event reaches onTouchEvent, which clears that lock.
            if (touchState == TOUCH_STATE_SCROLLING_H) 
                // 将touch状态设为TOUCH_STATE_REST
            {
                touchState = TOUCH_STATE_REST;
            }
            break;
    }
		return intercept;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
            if (touchState == TOUCH_STATE_SCROLLING_V) 
                // 将touch状态设为TOUCH_STATE_REST
            {
                touchState = TOUCH_STATE_REST;
            }
            break;
    }
		return super.onTouchEvent(ev);
	}
	
}
