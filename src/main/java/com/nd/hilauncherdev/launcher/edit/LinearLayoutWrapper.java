/*
 * Mirrors this layout's own touches onto a descendant with id listitem_continer, marking it
 * selected on press and unselected on release or on any other action, then returns the superclass
 * result unchanged.
 */
package com.nd.hilauncherdev.launcher.edit;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public class LinearLayoutWrapper extends LinearLayout {
	public LinearLayoutWrapper(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean hasDown = super.onTouchEvent(event);
		int action = event.getAction();
		View holoView = findViewById(R.id.listitem_continer);
		// When no such descendant exists, the touch is handled by the superclass alone; otherwise
		// refreshDrawableState shows the new selected flag at once.
		if (holoView != null) {
			if (action == MotionEvent.ACTION_DOWN
					|| action == MotionEvent.ACTION_UP) {
				if (action == MotionEvent.ACTION_DOWN)
					holoView.setSelected(true);
				else
					holoView.setSelected(false);
				holoView.refreshDrawableState();
			} else {
				holoView.setSelected(false);
				holoView.refreshDrawableState();
			}
		}

		return hasDown;
	}
}
