/*
 * Loads one city on its own thread by calling TimeService.loadCityByKey with the stored key and
 * id, passing true as the third argument.
 */
package com.nd.weather.widget;

final class CityLoadThread extends Thread {

	final TimeService timeService;
	private final int cityId;
	private final String cityKey;

	CityLoadThread(TimeService timeService, final String key, final int id) {
		this.timeService = timeService;
		this.cityKey = key;
		this.cityId = id;
	}

	public final void run() {
		timeService.loadCityByKey(this.cityKey, this.cityId, true);
	}
}
