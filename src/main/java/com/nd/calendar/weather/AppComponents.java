/*
 * Builds the app's shared data components lazily as a process-wide singleton and returns the same
 * instance on every later call. Each getter creates its component on first use and wires it to one
 * of two SQLite databases from getDatabase. The calendar source gets the database copied from a
 * bundled raw resource, while the weather repository, record store and update checker share the
 * user database. Construction also sets the API key from a string resource, once per process.
 */
package com.nd.calendar.weather;

import android.content.Context;
import android.content.res.Resources;

import com.nd.calendar.config.ApiConfig;
import com.nd.calendar.sync.CalendarDataProvider;
import com.nd.calendar.sync.CalendarDataSource;
import com.nd.calendar.sync.CalendarDbManager;
import com.nd.calendar.sync.CalendarRecordStore;
import com.nd.calendar.sync.CalendarRecordStoreImpl;
import com.nd.calendar.sync.LocationProvider;
import com.nd.calendar.sync.SoftUpdateChecker;
import com.nd.calendar.sync.UpdateChecker;
import com.nd.calendar.sync.WeatherRepository;
import com.nd.calendar.weather2.SqlDatabase;
import com.nd.calendar.weather2.SqliteDatabase;
import com.nd.android.pandahome.hd.R;

public final class AppComponents implements ComponentProvider {
	private static AppComponents instance = null;
	private AppComponents(Context context) {
		appContext = context.getApplicationContext();
		// Falls back to the given context when it has no application context, so appContext is set
		// either way.
		if (appContext == null)
			appContext = context;
		// The static flag keeps any later construction from overwriting a key that has already
		// been set.
		if (!ApiConfig.initialized) {
			ApiConfig.setApiKey(context.getString(R.string.flurry_id));
			ApiConfig.initialized = true;
		}
	}
	public synchronized static AppComponents getInstance(Context context) {
		if (instance == null) 
			instance = new AppComponents(context);
		return instance;
	}
	/**
	 * Field initializers run before the constructor body, so this null does not overwrite the
	 * value the constructor assigns.
	 */
	private Context appContext = null;
	private CalendarDataSource weatherSource = null;
	private UpdateChecker cityRepository = null;
	private CalendarRecordStore forecastStore = null;
	private LocationProvider resultCache = null;
	private WeatherRepository weatherRepository = null;
	private CalendarDbManager apiClient = null;
	private SqlDatabase userDb = null;
	private SqlDatabase customDb = null;
	// 1: database loaded from the bundled raw resource, 2: user database
	private synchronized SqlDatabase getDatabase(int flag) {
		SqlDatabase result = null;
		// Flag 1 copies the raw resource into CustomResult.db once and reuses it after that, and
		// any flag other than 1 or 2 yields null.
		if (1 == flag) {
			if (customDb == null) {
				Resources res = appContext.getResources();
				customDb = new SqliteDatabase(appContext);
				customDb.load(res.openRawResource(R.raw.calendar), "CustomResult.db");
			}
			result = customDb;
		}
		else if(2 == flag) {
			if (userDb == null) {
				userDb = new SqliteDatabase(appContext);
				// On a failed open the field goes back to null, so the caller receives null and
				// the next call tries to open the database again.
				if(!userDb.open("User.db", 1))
					userDb = null;
			}
			result = userDb;
		}
		return result;
	}
	@Override
	public synchronized CalendarDataSource getWeatherSource() {
		if (weatherSource == null) {
			weatherSource = new CalendarDataProvider();
			weatherSource.configure(getDatabase(1));
		}
		return weatherSource;
	}
	@Override
	public synchronized WeatherRepository getWeatherRepository() {
		if (weatherRepository == null) {
			weatherRepository = new WeatherRepository(appContext, getDatabase(2));
		}
		return weatherRepository;
	}
	@Override
	public synchronized CalendarRecordStore getForecastStore() {
		if (forecastStore == null) {
			forecastStore = new CalendarRecordStoreImpl(appContext, getDatabase(2));
		}
		return forecastStore;
	}
	@Override
	public synchronized CalendarDbManager getApiClient() {
		if (apiClient == null) {
			apiClient = new CalendarDbManager(appContext);
		}
		return apiClient;
	}
	public synchronized UpdateChecker getCityRepository() {
		if (cityRepository == null) {
			cityRepository = new SoftUpdateChecker(appContext, getDatabase(2));
		}
		return cityRepository;
	}
}
