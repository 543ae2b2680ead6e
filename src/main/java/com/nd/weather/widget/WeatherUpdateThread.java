package com.nd.weather.widget;

import android.content.Context;
import android.text.TextUtils;

import com.nd.calendar.sync.location.GestureListener;
import com.nd.calendar.weather.AppComponents;
import com.weather.info.CityEntry;
import com.weather.info.CityItem;

final class WeatherUpdateThread extends Thread {

	final TimeService timeService;
	private final GestureListener location;

	WeatherUpdateThread(TimeService timeService, GestureListener loadinglocation) {
		this.timeService = timeService;
		this.location = loadinglocation;
	}

	/**
	 * Resolves the location to a city, stores it as the current city (type 1), redraws widgets,
	 * then updates the service and releases the lookup.
	 */
	public final void run() {
		CityItem cityitem = new CityItem();
		boolean flag = true;
		// With no location, flag stays true and the default city is used.
		if (location != null) {
			flag = !this.timeService.cityLookup.lookup(location.latitude,
					location.longitude, cityitem);
		}
		// Fall back to a default city when the lookup fails
		if (flag || TextUtils.isEmpty(cityitem.cityId)
				|| TextUtils.isEmpty(cityitem.cityName)) {
			cityitem.cityName = "北京";
			cityitem.cityId = "101010100";
		}

		final CityEntry currcity = new CityEntry();
		currcity.cityId = cityitem.cityId;
		currcity.cityName = cityitem.cityName;
		currcity.type = 1;

		Context context = this.timeService.getApplicationContext();
		AppComponents.getInstance(context).getForecastStore().save(currcity);
		WidgetUpdateHelper.updateWidgetsForced(context);

		// cityCode is never set here, so it carries the CityEntry default.
		this.timeService.updateCity(currcity.cityId, currcity.cityCode, false);
		this.timeService.cityLookup.close();

		TimeService.finishUpdate(timeService);
	}
}
