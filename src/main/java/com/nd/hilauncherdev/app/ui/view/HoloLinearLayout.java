/*
 * A LinearLayout that keeps a LauncherEditView reference set through setEditView; touch events go
 * straight to the default LinearLayout handling.
 */
package com.nd.hilauncherdev.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.nd.hilauncherdev.launcher.edit.LauncherEditView;

public class HoloLinearLayout extends LinearLayout {
	/**
	 * Stays null until setEditView is called.
	 */
	private LauncherEditView editView;

	public HoloLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setEditView(LauncherEditView editView) {
		this.editView = editView;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		return super.onTouchEvent(ev);
	}

}
