/*
 * Redraws parts of the weather screen on app broadcasts. REFRESH_VIEW redraws from the weatherData
 * already loaded, without reloading it, and REFRESH_HUANGLI reloads the almanac lines. The screen
 * registers this receiver only while resumed.
 */
package com.nd.weather.widget.UI.weather;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class WeatherRefreshReceiver extends BroadcastReceiver {
	final UIWeatherFragment2Aty weatherActivity;

	WeatherRefreshReceiver(UIWeatherFragment2Aty activity) {
		super();
		weatherActivity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent i) {
		String cmd = i.getAction();
		if ("com.calendar.action.REFRESH_VIEW".equals(cmd))
			weatherActivity.updateViews();

		else if ("com.calendar.action.REFRESH_HUANGLI".equals(cmd)) {
			weatherActivity.loadHuangli();
		}
	}
}
