/*
 * Animation listener for TopMenuImageView: when an animation ends and the view is still visible,
 * it posts the view's hideTask to the view's handler one second later; a view that is no longer
 * visible gets nothing posted.
 */
package com.nd.hilauncherdev.menu;

import android.view.View;
import android.view.animation.Animation;

/**
 * Plays the hint image's animation again a second after it ends, for as long as the image shows.
 */
class ImageAnimationListener implements Animation.AnimationListener {
	final TopMenuImageView view;

	ImageAnimationListener(TopMenuImageView view) {
		this.view = view;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (view.getVisibility() == View.VISIBLE) {
			view.handler.postDelayed(view.hideTask, 1000L);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
