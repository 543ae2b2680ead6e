/*
 * Ends the weather screen's exit sequence. When the last day row's exit animation ends, the
 * background is blurred, and 200 ms later WeatherFinishRunnable closes the activity.
 */
package com.nd.weather.widget.UI.weather;

import android.view.animation.Animation;

final class WeatherAnimationListener implements Animation.AnimationListener {
	final UIWeatherFragment2Aty weatherActivity;

	WeatherAnimationListener(UIWeatherFragment2Aty fragmentAty) {
		super();
		weatherActivity = fragmentAty;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		weatherActivity.bkLayer.applyBlur();
		weatherActivity.daysLayout.postDelayed(new WeatherFinishRunnable(this), 200);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
