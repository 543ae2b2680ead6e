/*
 * Ends one cell shift started by DockbarLayoutAnimator. It clears the cell's ignored flag and the
 * dockbar's animating flag, then drops the finished translate. Requesting layout draws the cell at
 * the cellX set before the animation.
 */
package com.nd.hilauncherdev.maindock.view;

import android.view.View;
import android.view.animation.Animation;

class ShiftAnimationListener implements Animation.AnimationListener {

	final DockbarLayoutAnimator animator;
	private final DockbarCellLayout.LayoutParams lp;
	private final View view;

	ShiftAnimationListener(DockbarLayoutAnimator animator, DockbarCellLayout.LayoutParams lp, View view) {
		this.animator = animator;
		this.lp = lp;
		this.view = view;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		lp.ignored = false;
		animator.dockbar.animating = false;
		view.clearAnimation();
		view.requestLayout();
	}

}
