package com.nd.weather.widget.UI.weather;

final class CityRefreshRunnable implements Runnable {
	final UICityMgr2Activity activity;

	CityRefreshRunnable(UICityMgr2Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// Starts the city lookup for the city screen.
		UICityMgr2Activity.runCityLookup(activity);
	}
}
