/*
 * Builds one item view for each running app for the paging base view, and can freeze paging.
 * createItemView makes a new FrameLayout on every call from the RunningAppItem at that position. A
 * centred column of icon and white one-line title fills the frame. A close mark sits over it in
 * the top-right corner only while the item is checked. The scrollEnabled flag gates both touch
 * entry points, so calling setScrollEnabled is all it takes to switch modes, with no other order
 * of calls needed.
 */
package com.nd.hilauncherdev.menu.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.framework.view.commonsliding.CommonSlidingView;
import com.nd.hilauncherdev.framework.view.commonsliding.model.PageData;

/**
 * The pages of running apps in the top menu: each app shows its icon and name, and a close mark
 * while it is marked to be closed. With scrolling off, the pages do not follow the finger and
 * the apps take every touch.
 */
public class RunningAppTopMenuSlidingView extends CommonSlidingView {

	private boolean scrollEnabled = true;

	public RunningAppTopMenuSlidingView(Context context) {
		super(context);
	}

	public RunningAppTopMenuSlidingView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RunningAppTopMenuSlidingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setScrollEnabled(boolean enabled) {
		this.scrollEnabled = enabled;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// While scrolling is off this never intercepts, so the item views below receive every
		// gesture, horizontal drags included.
		return scrollEnabled && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Returning false while off means the base class never sees the event, so it cannot move
		// between pages.
		return scrollEnabled && super.onTouchEvent(ev);
	}

	@Override
	public View createItemView(PageData pageData, int position) {
		// Every item on the page must be a RunningAppItem; the cast is not checked.
		RunningAppItem item = (RunningAppItem) pageData.getItems().get(position);
		Context context = getContext();
		FrameLayout itemView = new FrameLayout(context);

		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setGravity(Gravity.CENTER);
		ImageView icon = new ImageView(context);
		icon.setImageBitmap(item.launchInfo.icon);
		content.addView(icon);
		TextView title = new TextView(context);
		title.setText(item.launchInfo.title);
		title.setTextColor(Color.WHITE);
		title.setSingleLine(true);
		title.setGravity(Gravity.CENTER_HORIZONTAL);
		content.addView(title);
		itemView.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));

		// The mark reflects checked only when the view is built; changing checked later shows
		// nothing until createItemView runs again for that position.
		if (item.checked) {
			ImageView closeMark = new ImageView(context);
			closeMark.setImageResource(R.drawable.running_app_close_mark);
			itemView.addView(closeMark, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
		}
		return itemView;
	}
}
