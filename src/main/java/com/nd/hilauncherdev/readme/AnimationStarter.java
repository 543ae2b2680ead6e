package com.nd.hilauncherdev.readme;

import android.view.View;
import android.view.animation.Animation;

import com.nd.hilauncherdev.framework.view.AnimationCallback;

/**
 * Starts the given animation on the view when the pager is scrolled past its last page.
 */
class AnimationStarter implements AnimationCallback {
	
	private final View view;
	final ReadMeActivity activity;
	private final Animation animation;
	
	AnimationStarter(ReadMeActivity activity, View view, Animation animation) {
		this.activity = activity;
		this.view = view;
		this.animation = animation;
	}

	@Override
	public void onOverScroll() {
		view.startAnimation(animation);
	}
	
}
