/*
 * Lets the user drag the floating tip window. On press it records the pointer's screen position
 * and the window's current origin. On each move it sets the origin to the start plus the pointer's
 * offset, then re-lays out the window.
 */
package com.nd.hilauncherdev.menu.personal.lucky;

import android.view.MotionEvent;
import android.view.View;

/**
 * TouchListener that makes the floating tip view draggable.
 * <p>
 * 悬浮文案的手势拖动
 */
class DragTouchListener implements View.OnTouchListener {
	int startX = 0;
	int startY = 0;
	int downRawX = 0;
	int downRawY = 0;
	final LuckyMainActivity activity;

	DragTouchListener(LuckyMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downRawX = (int) event.getRawX();
			downRawY = (int) event.getRawY();
			// Saving the window origin makes moves relative. For example, a press at rawX 100 with
			// x 20, followed by a move to rawX 130, gives x = 30 + 20 = 50.
			startX = activity.floatParams.x;
			startY = activity.floatParams.y;
			break;
		case MotionEvent.ACTION_MOVE:
			int moveX = (int) event.getRawX() - downRawX;
			int moveY = (int) event.getRawY() - downRawY;
			activity.floatParams.x = (moveX + startX);
			activity.floatParams.y = (moveY + startY);
			// Update the window display state
			// 刷新窗口显示状态
			activity.windowManager.updateViewLayout(activity.floatLayout, activity.floatParams);
			break;
		}
		// Returning true for every event consumes the gesture, which keeps move events arriving
		// after the press.
		return true;
	}
}
