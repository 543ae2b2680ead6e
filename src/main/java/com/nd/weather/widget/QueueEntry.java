/*
 * Holds a city name and id waiting in TimeService's queue for QueueDrainThread to load.
 */
package com.nd.weather.widget;

final class QueueEntry {

	final TimeService timeService;
	String cityName;
	int id;

	public QueueEntry(TimeService timeService, String name, int cityId) {
		this.timeService = timeService;
		cityName = "";
		cityName = name;
		id = cityId;
	}
}
