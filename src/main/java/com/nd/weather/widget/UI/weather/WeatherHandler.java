/*
 * Runs the weather screen's messages on the UI thread, since the activity creates this handler in
 * a field initializer. MSG_LOAD_DEFAULT reloads the weather and then the almanac. Status and view
 * updates apply only to the city currently shown. Message 4 with arg1 equal to 1 shows the
 * wrong-time toast.
 */
package com.nd.weather.widget.UI.weather;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.nd.android.pandahome.hd.R;
import com.weather.info.WeatherQuery;

final class WeatherHandler extends Handler {
	final UIWeatherFragment2Aty weatherActivity;

	WeatherHandler(UIWeatherFragment2Aty activity) {
		super();
		weatherActivity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		default:
			break;

		case UIWeatherFragment2Aty.MSG_LOAD_DEFAULT:
			weatherActivity.loadWeather();
			weatherActivity.loadHuangli();
			break;

		case UIWeatherFragment2Aty.MSG_UPDATE_STATUS:
			Object itemList = msg.obj;
			// Results carry their WeatherQuery in obj. A null obj, no loaded data or a different
			// city id causes the message to be ignored, so late results for an earlier city do not
			// overwrite the screen.
			if (weatherActivity.weatherData != null && itemList != null) {
				itemList = (WeatherQuery) itemList;
				if (((WeatherQuery) itemList).getCityId() == weatherActivity.weatherData.getCityId())
					weatherActivity.updateStatusText();
			}
			break;

		case UIWeatherFragment2Aty.MSG_UPDATE_VIEW:
			itemList = msg.obj;
			if (weatherActivity.weatherData != null && itemList != null) {
				itemList = (WeatherQuery) itemList;
				if (((WeatherQuery) itemList).getCityId() == weatherActivity.weatherData.getCityId()) {
					weatherActivity.updateViews();
				}
			}
			// arg1 and arg2 are read here but do not change what is shown.
			if (msg.arg1 == 1) {
				int task = msg.arg2;
			}
			break;

		case 4:
			if (msg.arg1 == 1)
				Toast.makeText(weatherActivity.getApplicationContext(), R.string.weather_wrong_time_msg, Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
