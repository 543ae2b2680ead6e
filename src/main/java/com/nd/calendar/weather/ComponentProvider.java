/*
 * Declares the data components a caller can fetch, so code can depend on this contract instead of
 * on AppComponents, which builds them lazily.
 */
package com.nd.calendar.weather;

import com.nd.calendar.sync.CalendarDataSource;
import com.nd.calendar.sync.CalendarDbManager;
import com.nd.calendar.sync.CalendarRecordStore;
import com.nd.calendar.sync.WeatherRepository;

public interface ComponentProvider {
	public CalendarDataSource getWeatherSource();
	public CalendarRecordStore getForecastStore();
	public WeatherRepository getWeatherRepository();
	public CalendarDbManager getApiClient();
}
