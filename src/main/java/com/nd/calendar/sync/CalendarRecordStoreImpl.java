/*
 * Saves and checks city entries by forwarding each call, with the application context, to the
 * repository that WeatherStore.getInstance returns for the given database. No state is kept
 * besides that repository and context, so results and failures come straight from the repository.
 */
package com.nd.calendar.sync;

import android.content.Context;

import com.weather.info.CityEntry;
import com.nd.calendar.weather2.SqlDatabase;
import com.nd.calendar.weather2.WeatherRepository;
import com.nd.calendar.weather2.WeatherStore;

import java.util.List;

public final class CalendarRecordStoreImpl implements CalendarRecordStore {

    /**
     * 变量定义
     */
    private WeatherRepository dataStore = null;
    private Context context;

    /**
     * Constructor
     * @param context
     * @param db
     */
    public CalendarRecordStoreImpl(Context context, SqlDatabase db) {
        Context appContext = context.getApplicationContext();
        this.context = appContext != null ? appContext : context;
        // SoftUpdateChecker uses the same factory, so both classes go through whatever instance
        // getInstance returns for this context and database.
        this.dataStore = WeatherStore.getInstance(this.context, db);
    }

    /*
     * (non-Javadoc)
     * @see com.nd.calendar.sync.CalendarRecordStore#saveRecord(com.weather.info.CityEntry)
     */
    public int saveRecord(CityEntry city) {
        return this.dataStore.saveCity(context, city);
    }

    /*
     * (non-Javadoc)
     * @see com.nd.calendar.sync.CalendarRecordStore#saveRecords(java.util.List)
     */
    public int saveRecords(List<CityEntry> items) {
        // Passes the list to the repository's loadAllCities and returns its result unchanged.
        return this.dataStore.loadAllCities(context, items);
    }
    

    /*
     * (non-Javadoc)
     * @see com.nd.calendar.sync.CalendarRecordStore#containsCity(int)
     */
    public boolean containsCity(int sn) {
        return this.dataStore.exists(context, sn);
    }
}
