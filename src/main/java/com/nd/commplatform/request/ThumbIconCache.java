/*
 * Singleton AbstractIconCache for thumbnails; its load index of 2 is passed to every IconRequest2
 * it starts.
 */
package com.nd.commplatform.request;

public class ThumbIconCache extends AbstractIconCache {

	private static ThumbIconCache instance = null;

	protected ThumbIconCache() {
	}

	public static ThumbIconCache initMaps() {
		if (instance == null) {
			instance = new ThumbIconCache();
		}
		return instance;
	}

	@Override
	int loadIndex() {
		return 2;
	}

}
