package com.nd.hilauncherdev.launcher.edit;

import android.view.animation.Animation;

/**
 * 退出动画
 * 
 */
class ExitAnimationListener implements Animation.AnimationListener {

	final LauncherEditView editView;

	ExitAnimationListener(LauncherEditView editView) {
		this.editView = editView;
	}// end constructor

	public void onAnimationEnd(Animation animation) {
		editView.hideEditView();
	}// end onAnimationEnd

	public void onAnimationRepeat(Animation animation) {
	}// end onAnimationRepeat

	public void onAnimationStart(Animation animation) {
	}// end onAnimationStart

}// end class
