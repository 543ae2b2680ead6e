/*
 * Registered by LauncherMenuPopup as its PopupWindow dismiss listener: when the menu closes, it
 * fades out the launcher's overlay view and hides it.
 */
package com.nd.hilauncherdev.menu;

import com.nd.android.pandahome.hd.R;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;

class LauncherMenuDismissListener implements PopupWindow.OnDismissListener {
	final LauncherMenuPopup popupMenu;
	
	LauncherMenuDismissListener(LauncherMenuPopup popupMenu) {
		this.popupMenu = popupMenu;
	}
	
	@Override
	public void onDismiss() {
		// The visibility check means the fade only runs when the overlay is actually showing, so
		// an already hidden overlay is left alone.
		if (popupMenu.launcher.getOverlayView().getVisibility() == View.VISIBLE) {
			popupMenu.launcher.getOverlayView().startAnimation(
					AnimationUtils.loadAnimation(popupMenu.launcher, R.anim.fade_out_fast));
			popupMenu.launcher.getOverlayView().setVisibility(View.GONE);
		}
	}
}
