/*
 * Checks for app update information on a background thread and stores it in the screen's
 * ConfigHelper prefs. On a successful fetch it writes the update level, the URL, the about texts
 * and the check time, commits them, and posts MSG_FORCE_ANNOT to the screen's handler. A failed
 * fetch writes nothing.
 */
package com.nd.weather.widget.UI.weather;

import com.nd.calendar.config.ApiConfig;
import com.nd.calendar.weather.AppComponents;
import com.weather.info.Card;

final class UpdateCheckThread extends Thread {
	final UIWeatherFragment2Aty weatherActivity;

	UpdateCheckThread(UIWeatherFragment2Aty fragmentAty) {
		super();
		weatherActivity = fragmentAty;
	}

	@Override
	public final void run() {
		AppComponents component;
		component = AppComponents.getInstance(weatherActivity.getApplicationContext());
		Card verInfo = new Card();
		if (component.getCityRepository().fetchUpdateInfo(ApiConfig.getAppId(), verInfo)) {
			weatherActivity.prefs.putInt("force_update", verInfo.level);
			// The update URL is stored only for level 1; any other level clears it to an empty
			// string.
			if (verInfo.level == 1)
				weatherActivity.prefs.putString("force_update_url", verInfo.summary);
			else
				weatherActivity.prefs.putString("force_update_url", "");
			weatherActivity.prefs.putString("about_app_name", verInfo.link);
			weatherActivity.prefs.putString("about_text", verInfo.date);
			weatherActivity.prefs.putString("about_web", verInfo.image);
			weatherActivity.prefs.putLong("updateCheckDate", System.currentTimeMillis());
			weatherActivity.prefs.commitChanges();
			weatherActivity.mHandler.sendEmptyMessage(UIWeatherFragment2Aty.MSG_FORCE_ANNOT);
		}
	}
}
