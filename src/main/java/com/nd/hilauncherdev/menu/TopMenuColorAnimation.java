/*
 * Moves TopMenuColorBackground's percent from percentChange to percentUsed, linearly in the
 * interpolated time.
 */
package com.nd.hilauncherdev.menu;

import android.view.animation.Animation;
import android.view.animation.Transformation;

class TopMenuColorAnimation extends Animation {
	final TopMenuColorBackground topMenu;
	
	TopMenuColorAnimation(TopMenuColorBackground topMenu) {
		this.topMenu = topMenu;
	}
	
	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		// Example: with percentChange 80 and percentUsed 40, this gives 80 at time 0, 60 at 0.5
		// and 40 at 1. The abs keeps the result non-negative, and the int cast truncates it.
		int current = (int) Math.abs((topMenu.percentUsed - topMenu.percentChange) * interpolatedTime
				+ topMenu.percentChange);
		topMenu.setPercent(current);
	}
}
