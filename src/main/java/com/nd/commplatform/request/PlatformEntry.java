/*
 * One stored third-party platform code with its use count, as read from and written to
 * ThirdPlatformStore's file.
 */
package com.nd.commplatform.request;

class PlatformEntry {
	final ThirdPlatformStore owner;
	public String platformType;
	public int useCount;

	public PlatformEntry(ThirdPlatformStore store, String type, int count) {
		owner = store;
		platformType = type;
		useCount = count;
	}

}
