package com.nd.hilauncherdev.launcher.edit;

import android.view.animation.Animation;

/**
 * Listener for the edit view's page animation. On start it switches to the page named by tag and,
 * if sizes were applied, rebuilds the sliding view's pages. On end it hides the edit view unless
 * the launcher is still in workspace editing.
 */
class EditViewAnimationListener implements Animation.AnimationListener {

	final LauncherEditView editView;
	private final String tag;

	EditViewAnimationListener(LauncherEditView editView, String tag) {
		this.editView = editView;
		this.tag = tag;
	}// end constructor

	public void onAnimationEnd(Animation animation) {
		if (!editView.launcher.isWorkspaceEditing()) {
			editView.hideWithAnimation();
		}// end if
	}// end onAnimationEnd

	public void onAnimationRepeat(Animation animation) {
		// do nothing
	}// end onAnimationRepeat

	public void onAnimationStart(Animation animation) {
		editView.switchPage(tag);
		if (editView.sizesApplied) {
			editView.slidingView.clearPages();
			editView.slidingView.refreshLayout();
			editView.slidingView.invalidate();
			// Clearing the flag makes the rebuild run once per size change instead of on every
			// animation.
			editView.sizesApplied = false;
		}// end if
	}// end onAnimationStart

}// end class
