/*
 * Listener for the window's hide animation. It keeps the animating flag set for the animation's
 * whole run, and when the animation ends it dismisses the popup, which in turn calls the window's
 * onDismiss and unbinds the download service.
 */
package com.nd.hilauncherdev.myshop.pattern.window;

import android.view.animation.Animation;

class DismissAnimationListener implements Animation.AnimationListener {

	final PatternWindow window;

	DismissAnimationListener(PatternWindow window) {
		this.window = window;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The flag is cleared before dismiss, so a show() made after this point opens the window
		// again instead of being ignored.
		this.window.animating = false;
		this.window.popupWindow.dismiss();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {
		this.window.animating = true;

	}

};
