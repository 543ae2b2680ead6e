/*
 * Runnable that, when run, applies the blur effect to the city manager screen's blur layer.
 */
package com.nd.weather.widget.UI.weather;

final class CityBlurRunnable implements Runnable {
	final UICityMgr2Activity activity;

	CityBlurRunnable(UICityMgr2Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.blurLayer.applyBlur();
	}
}
