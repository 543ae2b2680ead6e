/*
 * Animation listener that, when the animation ends, sets the given view to GONE and finishes the
 * ReadMeActivity; start and repeat events are ignored.
 */
package com.nd.hilauncherdev.readme;

import android.view.View;
import android.view.animation.Animation;

class HideAndFinishListener implements Animation.AnimationListener {
	
	private final View view;
	final ReadMeActivity activity;
	
	HideAndFinishListener(ReadMeActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}
	
	@Override
	public void onAnimationEnd(final Animation animation) {
		view.setVisibility(View.GONE);
		activity.finish();
	}

	@Override
	public void onAnimationRepeat(final Animation animation) {
		
	}

	@Override
	public void onAnimationStart(final Animation animation) {
		
	}

}
