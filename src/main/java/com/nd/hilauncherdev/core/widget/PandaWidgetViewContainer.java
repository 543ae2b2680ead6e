/*
 * Wraps a widget's view so the container can watch touches without taking them. On a down event it
 * records the attach count and posts the long-press checker after the system long-press timeout.
 * Up or cancel removes the checker. Once longPressed is true, the next intercepted event is taken
 * and the flag cleared. cancelLongPress resets both. The widget view below receives every other
 * event.
 */
package com.nd.hilauncherdev.core.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.nd.hilauncherdev.launcher.Workspace;

/**
 * 桌面上熊猫小部件的外框：放入小部件的视图，按住超过长按时间时把长按交给桌面(用于拖动)
 */
public class PandaWidgetViewContainer extends FrameLayout {

	private final View widgetView;

	private final WidgetLongPressChecker longPressChecker;

	private Workspace workspace;

	/**
	 * Package-visible, so code outside this class can set it; only this class clears it.
	 */
	boolean longPressed;

	public PandaWidgetViewContainer(Context context, View widgetView) {
		super(context);
		this.widgetView = widgetView;
		this.longPressChecker = new WidgetLongPressChecker(this);
		if (widgetView != null)
			addView(widgetView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public View getWidgetView() {
		return widgetView;
	}

	/**
	 * 小部件所在的程序包
	 */
	public String getWidgetPackage() {
		// Without a widget view, the container's own package is reported.
		return widgetView != null ? widgetView.getContext().getPackageName() : getContext().getPackageName();
	}

	/**
	 * 视图加入窗口的次数，供长按检查判断手指按下后视图是否重新加入过窗口
	 */
	@Override
	public int getWindowAttachCount() {
		// Made public so the long-press checker can compare the current count with the one
		// recorded on down.
		return super.getWindowAttachCount();
	}

	public void setWorkspace(Workspace workspace) {
		this.workspace = workspace;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// One intercepted event is consumed after a long press so the widget view gets no tap from
		// the same gesture.
		if (longPressed) {
			longPressed = false;
			return true;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Recording before posting lets the checker notice whether the view was re-attached
			// during the wait.
			longPressChecker.recordAttachCount();
			postDelayed(longPressChecker, ViewConfiguration.getLongPressTimeout());
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			removeCallbacks(longPressChecker);
			break;
		}
		return false;
	}

	@Override
	public void cancelLongPress() {
		super.cancelLongPress();
		longPressed = false;
		removeCallbacks(longPressChecker);
	}
}
