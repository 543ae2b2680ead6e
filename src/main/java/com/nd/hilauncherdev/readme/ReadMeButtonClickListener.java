/*
 * Click listener that holds the content view and its slide-out animation, and starts that
 * animation on the view on every click.
 */
package com.nd.hilauncherdev.readme;

import android.view.View;
import android.view.animation.Animation;

/**
 * The button of the last read-me page: slides the content out, after which the screen closes.
 */
class ReadMeButtonClickListener implements View.OnClickListener {

	private final View view;
	/**
	 * Package-visible, and never read in this class.
	 */
	final ReadMeActivity activity;
	private final Animation animation;

	ReadMeButtonClickListener(ReadMeActivity activity, View view, Animation animation) {
		this.activity = activity;
		this.view = view;
		this.animation = animation;
	}

	@Override
	public void onClick(View v) {
		view.startAnimation(animation);
	}
}
