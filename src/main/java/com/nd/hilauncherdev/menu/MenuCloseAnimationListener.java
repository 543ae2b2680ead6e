/*
 * Reacts to the end of the top menu's close animation by clearing RunningAppTopMenu's launchable
 * and running-app lists and then asking it to rebuild the running items.
 */
package com.nd.hilauncherdev.menu;

import android.view.animation.Animation;

/**
 * Animation listener for the 'close' animation.
 */
class MenuCloseAnimationListener implements Animation.AnimationListener {
	final RunningAppTopMenu controller;
	
	MenuCloseAnimationListener(RunningAppTopMenu controller) {
		this.controller = controller;
	}
	
	@Override
	public void onAnimationStart(Animation animation) {
		
	}
	
	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		// Proceeds when there is no popup window or it is still showing; a dismissed popup skips
		// the clearing and refresh. Each list is null-checked before it is cleared.
		if (controller.popupWindow == null || controller.popupWindow.isShowing()) {
			if (controller.launchInfos != null) {
				controller.launchInfos.clear();
			}
			if (controller.runningAppItems != null) {
				controller.runningAppItems.clear();
			}
			controller.refreshRunningItems();
		}
	}
}
