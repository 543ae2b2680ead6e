package com.nd.weather.widget.UI.weather;

final class CityRefreshRunnable implements Runnable {
	final UICityMgr2Activity activity;

	CityRefreshRunnable(UICityMgr2Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// Closes the city screen without replaying the exit animation.
		UICityMgr2Activity.finishImmediately(activity);
	}
}
