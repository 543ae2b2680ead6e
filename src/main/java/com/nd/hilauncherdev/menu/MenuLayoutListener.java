package com.nd.hilauncherdev.menu;

import android.view.ViewTreeObserver;

/**
 * Passes the measured content height to the grid adapter once the layout is done.
 */
class MenuLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final RunningAppTopMenu controller;
	
	MenuLayoutListener(RunningAppTopMenu controller) {
		this.controller = controller;
	}
	
	@Override
	public void onGlobalLayout() {
		// Read before removal; the grid adapter turns this into half-height rows.
		int height = controller.contentLayout.getHeight();
		// The listener removes itself so the height is applied once, from the first completed
		// layout.
		controller.contentLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		if (controller.adapter != null) {
			MenuGridAdapter.applyItemHeight(controller.adapter, height);
		}
	}
}
