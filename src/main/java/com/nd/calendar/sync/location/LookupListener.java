/*
 * A caller subclasses this to receive one outcome of locate.
 */
package com.nd.calendar.sync.location;

/**
 * 定位结束时收到结果；定位不到时为null
 */
public abstract class LookupListener {
	public abstract void onResult(LookupResult result);
}
