/*
 * Base animation listener that keeps the edit view plus an anchor view and its coordinates. The
 * anchor and coordinates are set through the setters before the animation runs. Start and repeat
 * callbacks do nothing, so a subclass only has to supply onAnimationEnd, where it can read the
 * stored anchor and positions back.
 */
package com.nd.hilauncherdev.launcher.edit;

import android.view.View;
import android.view.animation.Animation;

/**
 * 动画监听抽象类
 * 
 */
abstract class AbstractEditAnimationListener implements Animation.AnimationListener {

	final LauncherEditView editView;
	private View anchorView;
	// view的坐标
	private int[] positions;

	public AbstractEditAnimationListener(LauncherEditView editView) {
		this.editView = editView;
	}// end constructor

	public void setAnchorView(View anchorView) {
		this.anchorView = anchorView;
	}

	public void setPositions(int[] positions) {
		this.positions = positions;
	}

	public int[] getPositions() {
		return positions;
	}

	public View getAnchorView() {
		return anchorView;
	}// end getAnchorView

	public void onAnimationRepeat(Animation animation) {

	}// end onAnimationRepeat

	public void onAnimationStart(Animation animation) {

	}// end onAnimationStart

}// end class
