/*
 * Sends widget actions either to this app's TimeService or, when a pad calendar package of version
 * 2 or later is installed, to that package's widget service through explicit intents carrying an
 * action_type code. getPadCalendarContext chooses the mode by setting padContext and switching the
 * preferences context and name, and resetPadCalendarContext switches back. loadCity,
 * refreshWidgetData, forceCityRefresh, getSavedCityId and setCityState check padContext to pick a
 * path, so their behaviour follows the last of those two calls.
 */
package com.nd.weather.widget;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.content.Intent;

import com.nd.calendar.config.ApiConfig;
import com.nd.calendar.config.ConfigHelper;
import com.nd.calendar.util.AppInstallChecker;
import com.nd.calendar.provider.WeatherContract;
import com.nd.weather.widget.UI.weather.UIWeatherFragment2Aty;

import java.util.UUID;

public final class WidgetManager {

	private static WidgetManager instance = null;

	private Context mContext = null;
	private Context prefsContext = null;
	private Context padContext = null;

	private String prefsName = ConfigHelper.prefsName;
	private int pluginVersion = -1;

	private boolean usingPlugin = false;

	/**
	 * Lazy singleton without synchronization; once created, later calls ignore their context
	 * argument.
	 */
	public static final WidgetManager getInstance(Context context) {
		if (instance == null) {
			instance = new WidgetManager();
			instance.mContext = context;
			instance.prefsContext = context;
		}
		return instance;
	}

	public static void startWidgetService(Context context) {
		Intent intent = new Intent();
		intent.setClassName("com.PadCalendar.UI", "com.calendar.hd.Widget.WidgetService");
		// Any exception from startService is swallowed, so the request is best-effort.
		try {
			context.startService(intent);
		} catch (Exception e) {
		}
	}

	public static boolean isPadCalendarVersion2(Context context) {
		boolean res = AppInstallChecker
				.isInstalled(context, "com.PadCalendar.UI", 2);
		return res;
	}

	public static boolean isPadCalendarVersion1(Context context) {
		boolean res = AppInstallChecker
				.isInstalled(context, "com.PadCalendar.UI", 1);
		return res;
	}

	/**
	 * Returns false when the city is loaded locally through TimeService, and true when the request
	 * goes to the pad calendar service as action 50.
	 */
	public final boolean loadCity(int id, boolean force) {
		boolean res = true;
		if (padContext == null) {
			TimeService.loadCity(mContext, id, force);
			res = false;
		} else {
			Intent intent = new Intent();
			intent.setClassName("com.PadCalendar.UI", "com.calendar.hd.Widget.WidgetService");
			intent.putExtra("action_type", 50);
			intent.putExtra("city_id", id);
			mContext.startService(intent);
			res = true;
		}
		return res;
	}

	public final Context getPadCalendarContext() {
		Context res = null;
		Context ctx = null;
		// The version is read again on each call. If it is below 2, or the package context cannot
		// be created, the method falls back to local mode through resetPadCalendarContext and
		// returns null.
		pluginVersion = AppInstallChecker.getVersionCode(mContext,
				"com.PadCalendar.UI");
		if (pluginVersion >= 2) {
			ctx = null;
			try {
				ctx = mContext.createPackageContext("com.PadCalendar.UI",
						Context.CONTEXT_IGNORE_SECURITY);
			} catch (Exception e) {
			}
			if (ctx != null) {
				// Switch widget settings over to the pad calendar package
				if (isVersionSupported()
						&& (!usingPlugin || ctx != padContext)) {
					usingPlugin = true;
					padContext = ctx;
					prefsContext = padContext;
					prefsName = "widgetCfg";
					WeatherContract.useDefaultUri = true;
					TimeService.startUpdates(mContext);
				}
				padContext = ctx;
				res = padContext;
				return res;
			}
		}
		resetPadCalendarContext();
		return res;
	}

	public final void resetPadCalendarContext() {
		// Preferences, URI mode and API key are restored only if plugin mode was on, but
		// TimeService updates are stopped in every case.
		if (usingPlugin) {
			usingPlugin = false;
			prefsContext = mContext;
			padContext = null;
			pluginVersion = -1;
			prefsName = ConfigHelper.prefsName;
			WeatherContract.useDefaultUri = false;
			ApiConfig.setApiKey(mContext.getString(R.string.flurry_id));
		}
		TimeService.stopUpdates(mContext);
	}

	public final boolean isVersionSupported() {
		return pluginVersion >= 2;
	}

	public final void refreshWidgetData() {
		if (padContext != null) {
			Intent intent = new Intent();
			intent.setClassName("com.PadCalendar.UI",
					"com.calendar.hd.Widget.WidgetService");
			intent.putExtra("action_type", 30);
			mContext.startService(intent);
		} else {
			TimeService.refreshWidgets(mContext);
		}
	}

	/**
	 * In plugin mode, sends action 130 with city_force false, and does nothing if the stored
	 * version is below 2.
	 */
	public final void forceCityRefresh() {
		if (padContext == null) {
			TimeService.forceRefresh(mContext);
		} else {
			if (isVersionSupported()) {
				Intent intent = new Intent();
				intent.setClassName("com.PadCalendar.UI",
						"com.calendar.hd.Widget.WidgetService");
				intent.putExtra("action_type", 130);
				intent.putExtra("city_force", false);
				try {
					mContext.startService(intent);
				} catch (Exception e) {
				}
			}
		}
	}

	public final Intent createLaunchIntent() {
		Intent intent = mContext.getPackageManager()
				.getLaunchIntentForPackage("com.PadCalendar.UI");
		if (intent != null) {
			// The random suffix gives each launch intent an action different from every earlier
			// one.
			intent.setAction("show_weather"
					+ UUID.randomUUID().toString());
			// NEW_TASK is needed to start an activity from a non-activity context.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		return intent;
	}

	public final void startWeatherActivity() {
		Intent intent = new Intent(mContext, UIWeatherFragment2Aty.class);
		intent.setAction("widget_" + UUID.randomUUID().toString());
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			mContext.startActivity(intent);
		} catch (Exception e) {
		}
	}

	public final int getSavedCityId() {
		// Mode 7 adds world read and write so the other package's preferences can be opened; this
		// app's own are private. -1 means no city saved.
		int mode = padContext != null ? 7 : Context.MODE_PRIVATE;
		return prefsContext.getSharedPreferences(prefsName, mode).getInt("Widget_CityID", -1);
	}

	/**
	 * Forwards the state as action 140 only in plugin mode with version 2 or later; otherwise it
	 * does nothing.
	 */
	public final void setCityState(int type, int id, boolean state) {
		if (padContext != null && isVersionSupported()) {
			Intent intent = new Intent();
			intent.setClassName("com.PadCalendar.UI",
					"com.calendar.hd.Widget.WidgetService");
			intent.putExtra("action_type", 140);
			intent.putExtra("id", id);
			intent.putExtra("type", type);
			intent.putExtra("state", state);
			mContext.startService(intent);
		}
	}
}
