/*
 * Turns looked-up coordinates into a CityItem on an executor thread. If the city manager screen is
 * still waiting, it adds the city and returns to the weather screen. Message 1 is sent after every
 * non-null lookup, so the dialog also closes after a failure has already sent message 0.
 */
package com.nd.weather.widget.UI.weather;

import android.text.TextUtils;

import com.nd.calendar.sync.LocationHelper;
import com.nd.calendar.sync.location.LookupResult;
import com.weather.info.CityItem;

final class CityLookupRunnable implements Runnable {
	final UICityMgr2Activity activity;
	private LookupResult location = null;

	public CityLookupRunnable(UICityMgr2Activity activity, LookupResult l) {
		this.activity = activity;
		location = l;
	}

	@Override
	public final void run() {
		try {
			if (location == null) {
				activity.mHandler.sendEmptyMessage(0);
			} else {
				CityItem cityInfo = new CityItem();
				cityInfo.type = 1;
				LocationHelper helper = new LocationHelper(activity.getBaseContext());
				boolean resolved = helper.resolveCity(location.latitude, location.longitude, cityInfo);
				if (!activity.isFinishing()) {
					// A city counts as resolved only when resolveCity returns true and both name
					// and code are non-empty.
					if (!resolved || TextUtils.isEmpty(cityInfo.name) || TextUtils.isEmpty(cityInfo.code)) {
						activity.mHandler.sendEmptyMessage(0);
					} else if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
						activity.addCity(cityInfo);
						activity.returnToWeather();
					}
				}
				activity.mHandler.sendEmptyMessage(1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
