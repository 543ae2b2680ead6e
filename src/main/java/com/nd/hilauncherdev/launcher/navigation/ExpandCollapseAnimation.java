package com.nd.hilauncherdev.launcher.navigation;

import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * An Animation that either expands or collapses a view by animating its height.
 * 
 */
public class ExpandCollapseAnimation extends Animation {
	/** Identifier used for expand animation. */
	public static int EXPAND = 0;

	/** Identifier used for collapse animation. */
	public static int COLLAPSE = 1;

	private View view;
	private int startHeight;
	private int mode;

	/**
	 * Creates a new expanding or collapsing (visibility: gone) Animation.
	 * @param view  the view to collapse/expand
	 * @param duration  how long to animate for
	 * @param mode  EXPAND to expand, COLLAPSE to collapse the view
	 */
	public ExpandCollapseAnimation(View view, int duration, int mode) {
		setDuration(duration);
		this.view = view;
		startHeight = this.view.getLayoutParams().height;
		this.mode = mode;
		if (this.mode == EXPAND) {
			this.view.getLayoutParams().height = 0;
			this.view.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		super.applyTransformation(interpolatedTime, t);
		if (interpolatedTime < 1.0f) {
			if (mode == EXPAND) {
				view.getLayoutParams().height = (int) (startHeight * interpolatedTime);
			} else {
				view.getLayoutParams().height = startHeight - (int) (startHeight * interpolatedTime);
			}
			view.requestLayout();
		} else {
			if (mode == EXPAND) {
				view.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
				view.requestLayout();
			} else {
				view.getLayoutParams().height = 0;
				view.setVisibility(View.GONE);
				view.requestLayout();
				view.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
			}
		}
	}
}
