/*
 * A widget host view that watches touches on their way to its child widget to detect long presses.
 * A touch-down posts a delayed check timed to the system long-press timeout, and an up or cancel
 * withdraws it. When longPressPending is found true, the next intercepted event is claimed so this
 * view takes over the gesture. The view also supplies its own layout to show when a widget cannot
 * be displayed.
 */
package com.nd.hilauncherdev.launcher;

import android.appwidget.AppWidgetHostView;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.nd.android.pandahome.hd.R;

public class LauncherAppWidgetHostView extends AppWidgetHostView {
	
	/**
	 * Package-private and not set to true anywhere in this class; it is cleared on every down, up,
	 * cancel and cancelLongPress.
	 */
	boolean longPressPending;
	private LayoutInflater inflater;
	private LongPressChecker longPressCallback;
	
	public LauncherAppWidgetHostView(Context context) {
		super(context);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * How often the view has been attached to a window, for the long-press check.
	 */
	int getAttachCount() {
		return getWindowAttachCount();
	}

	private void postLongPressCheck() {
		longPressPending = false;
		if (longPressCallback == null) {
			// One checker is created lazily and reused for every press.
			longPressCallback = new LongPressChecker(this);
		}
		// The current attach count is saved before each posting.
		longPressCallback.saveAttachCount();
		postDelayed(longPressCallback, ViewConfiguration.getLongPressTimeout());
	}
	
	@Override
	public void cancelLongPress() {
		super.cancelLongPress();
		// Clearing the flag and removing the posted check means a stale check cannot claim a later
		// gesture.
		longPressPending = false;
		if (longPressCallback != null) {
			removeCallbacks(longPressCallback);
		}
	}
	
	@Override
	protected View getErrorView() {
		return inflater.inflate(R.layout.appwidget_error, this, false);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean fired = false;
		// A pending long press consumes exactly one intercepted event: the flag is cleared and
		// true is returned, so the child loses the rest of the gesture.
		if (longPressPending) {
			longPressPending = false;
			fired = true;
		} else {
			switch (ev.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					postLongPressCheck();
					break;
				}
				case MotionEvent.ACTION_UP:
				// Ending the touch before the timeout removes the check, so a normal tap never
				// counts as a long press.
				case MotionEvent.ACTION_CANCEL: {
					longPressPending = false;
					if (longPressCallback != null) {
						removeCallbacks(longPressCallback);
					}
					break;
				}
			}
		}
		return fired;
	}

}
