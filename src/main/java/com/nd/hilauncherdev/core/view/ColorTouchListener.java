/*
 * Recolours a TextView on press and restores the colour on up, cancel or outside. Views of any
 * other type are ignored. Returning false leaves the event unconsumed, so the view's own click
 * handling still runs.
 */
package com.nd.hilauncherdev.core.view;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 文字按下时换成按下的颜色，抬起或移出后恢复
 */
public class ColorTouchListener implements View.OnTouchListener {

	private final int normalColor;
	private final int pressedColor;

	public ColorTouchListener(int normalColor, int pressedColor) {
		this.normalColor = normalColor;
		this.pressedColor = pressedColor;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (v instanceof TextView) {
			// A finger that slides off without lifting keeps the pressed colour until up or cancel
			// arrives.
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				((TextView) v).setTextColor(pressedColor);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_OUTSIDE:
				((TextView) v).setTextColor(normalColor);
				break;
			}
		}
		return false;
	}
}
