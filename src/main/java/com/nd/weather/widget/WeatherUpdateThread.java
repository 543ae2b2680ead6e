package com.nd.weather.widget;

import android.content.Context;
import android.text.TextUtils;

import com.nd.calendar.sync.location.LookupResult;
import com.nd.calendar.weather.AppComponents;
import com.weather.info.CityEntry;
import com.weather.info.CityItem;

final class WeatherUpdateThread extends Thread {

	final TimeService timeService;
	private final LookupResult location;

	WeatherUpdateThread(TimeService timeService, LookupResult loadinglocation) {
		this.timeService = timeService;
		this.location = loadinglocation;
	}

	/**
	 * Resolves the location to a city, stores it as the current city (type 1), redraws widgets,
	 * then updates the service and releases the lookup.
	 */
	public final void run() {
		CityItem cityItem = new CityItem();
		boolean lookupFailed = true;
		// With no location, lookupFailed stays true and the default city is used.
		if (location != null) {
			lookupFailed = !this.timeService.cityLookup.lookup(location.latitude,
					location.longitude, cityItem);
		}
		// Fall back to a default city when the lookup fails
		if (lookupFailed || TextUtils.isEmpty(cityItem.code)
				|| TextUtils.isEmpty(cityItem.name)) {
			cityItem.name = "北京";
			cityItem.code = "101010100";
		}

		final CityEntry currentCity = new CityEntry();
		currentCity.code = cityItem.code;
		currentCity.text = cityItem.name;
		currentCity.flag = 1;

		Context context = this.timeService.getApplicationContext();
		AppComponents.getInstance(context).getForecastStore().saveRecord(currentCity);
		WidgetUpdateHelper.updateWidgetsForced(context);

		// saveRecord has set the id of the saved row.
		this.timeService.updateCity(currentCity.code, currentCity.id, false);
		this.timeService.cityLookup.close();

		TimeService.finishUpdate(timeService);
	}
}
