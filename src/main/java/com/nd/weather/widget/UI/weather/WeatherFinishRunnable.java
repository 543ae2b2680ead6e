/*
 * Closes the weather screen through superFinish, skipping the animated finish override that
 * started the exit.
 */
package com.nd.weather.widget.UI.weather;

final class WeatherFinishRunnable implements Runnable {
	final WeatherAnimationListener listener;

	WeatherFinishRunnable(WeatherAnimationListener l) {
		listener = l;
	}

	@Override
	public final void run() {
		listener.weatherActivity.superFinish();
	}
}
