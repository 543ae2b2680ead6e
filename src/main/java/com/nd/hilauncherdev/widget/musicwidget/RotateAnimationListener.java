/*
 * Holds a widget and clears the animation from its album cover when the rotation ends; start and
 * repeat events are ignored.
 */
package com.nd.hilauncherdev.widget.musicwidget;

import android.view.animation.Animation;

class RotateAnimationListener implements Animation.AnimationListener {
	final MusicWidgetView widget;

	RotateAnimationListener(MusicWidgetView widget) {
		this.widget = widget;
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		widget.albumCover.clearAnimation();
	}
}
