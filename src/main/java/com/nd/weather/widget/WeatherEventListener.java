/*
 * Acts as a LookupListener that passes each location lookup result unchanged to
 * TimeService.handleLocation.
 */
package com.nd.weather.widget;

import com.nd.calendar.sync.location.LookupResult;
import com.nd.calendar.sync.location.LookupListener;

final class WeatherEventListener extends LookupListener {

	final TimeService timeService;

	WeatherEventListener(TimeService timeService) {
		this.timeService = timeService;
	}

	public final void onResult(LookupResult result) {
		timeService.handleLocation(result);
	}
}
