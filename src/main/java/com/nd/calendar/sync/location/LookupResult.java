/*
 * An immutable latitude and longitude pair that locate hands to its LookupListener.
 */
package com.nd.calendar.sync.location;

/**
 * 定位得到的经纬度
 */
public final class LookupResult {
	public final double latitude;
	public final double longitude;

	public LookupResult(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}
}
