/*
 * Turns each gallery fling into a single one-item step and claims mostly horizontal drags from its
 * children. onFling ignores speed and passes a left or right D-pad key to onKeyDown, chosen by the
 * fling direction.
 */
package com.nd.hilauncherdev.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * 支持左右滑动不会超过当前屏
 */
public class SlideOnePageGallery extends Gallery {
	
	public SlideOnePageGallery(Context context) {
		super(context);
	}

	public SlideOnePageGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SlideOnePageGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private float downX,downY;
	
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		onKeyDown(isSwipeRight(e1, e2) ? KeyEvent.KEYCODE_DPAD_LEFT
                : KeyEvent.KEYCODE_DPAD_RIGHT, null);
        return true;
	}
	
	/**
     * Whether the fling moved to the right.
     */
    private boolean isSwipeRight(MotionEvent e1, MotionEvent e2) {
        return e2.getX() > e1.getX();
    }
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean isFilter=false;
		int iAction = ev.getAction();
		float moveX=ev.getX();
		float moveY=ev.getY();
		switch (iAction) {
		case MotionEvent.ACTION_DOWN:
			//记录按下位置
			downX=moveX;	
			downY=moveY;
			// Hands the down event to the gallery as well, so its own gesture tracking starts even
			// if a child takes the touch.
			super.onTouchEvent(ev);
			break;
		case MotionEvent.ACTION_MOVE:
			// A move is claimed when its horizontal distance from the down point exceeds twice the
			// vertical: 30 across and 10 down is claimed, 30 across and 20 down is not.
			if(Math.abs(moveX-downX)>Math.abs(moveY-downY)*2){
				isFilter=true;
			}else{
				isFilter=false;
			}
			break;
		}
		return isFilter;
	}
}
