/*
 * When RunningAppTopMenu's popup closes, this leaves edit mode, unregisters the controller's
 * listeners and cancels its animations, then fades out and hides the launcher overlay if it is
 * visible.
 */
package com.nd.hilauncherdev.menu;

import com.nd.android.pandahome.hd.R;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

/**
 * Clean-ups when the <code>PopupWindow</code> is dismissed.
 */
class MenuDismissListener implements PopupWindow.OnDismissListener {
	final RunningAppTopMenu controller;
	
	MenuDismissListener(RunningAppTopMenu controller) {
		this.controller = controller;
	}
	
	@Override
	public void onDismiss() {
		// Edit mode is reset here, so the dismissed menu does not keep the flag set.
		controller.editMode = false;
		controller.unregisterListeners();
		controller.cancelAnimations();
		// Hide the menu overlay (transparent mask).
		if (controller.launcher.getOverlayView().getVisibility() == View.VISIBLE) {
			controller.launcher.getOverlayView().startAnimation(
					AnimationUtils.loadAnimation(controller.launcher, R.anim.fade_out_fast));
			controller.launcher.getOverlayView().setVisibility(View.GONE);
		}
	}
}
