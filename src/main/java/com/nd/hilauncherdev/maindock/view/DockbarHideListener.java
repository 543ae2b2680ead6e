/*
 * Animation listener that sets the dockbar to GONE when the hide animation ends; the start and
 * repeat callbacks do nothing.
 */
package com.nd.hilauncherdev.maindock.view;

import android.view.View;
import android.view.animation.Animation;

class DockbarHideListener implements Animation.AnimationListener {

	final MagicDockbar dockbar;

	DockbarHideListener(MagicDockbar dockbar) {
		this.dockbar = dockbar;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		dockbar.setVisibility(View.GONE);
	}
}
