package com.nd.weather.widget;

import com.nd.calendar.sync.location.GestureListener;
import com.nd.calendar.sync.location.LocationCallback;

/**
 * Forwards location updates to the service, which decides what to do with them.
 */
final class WeatherEventListener extends LocationCallback {

	final TimeService timeService;

	WeatherEventListener(TimeService timeService) {
		this.timeService = timeService;
	}

	public final void onLocationUpdate(GestureListener paramLocation) {
		timeService.handleLocation(paramLocation);
	}
}
