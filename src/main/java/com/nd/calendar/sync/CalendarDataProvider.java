/*
 * Looks up cities by keyword through a city repository, after configure has created a weather
 * store and that repository and pointed both at the same SQL database.
 */
package com.nd.calendar.sync;

import com.nd.calendar.weather2.CityRepository;
import com.nd.calendar.weather2.CityRepositoryImpl;
import com.nd.calendar.weather2.SqlDatabase;
import com.nd.calendar.weather2.WeatherDbStore;

import java.util.List;

public final class CalendarDataProvider implements CalendarDataSource {

    /**
     * 变量定义
     */
    private WeatherDbStore dbStore = null;
    
    /**
     * Stays null until configure runs, so query must not be called before configure.
     */
    private CityRepository fileStore = null;
    
    /**
     * Constructor
     */
    public CalendarDataProvider() {
    }
    
    /*
     * @see com.nd.calendar.sync.CalendarDataSource#query(java.lang.String, java.util.List)
     */
    @Override
    public int query(String cityKey, List items) {
        return this.fileStore.searchCities(cityKey, items);
    }
    
    /**
     * 配置数据库
     */
    @Override
    public void configure(SqlDatabase db) {
        // The stores are created only on the first call; later calls just rebind both of them to
        // the new database.
        if (dbStore == null) {
            dbStore = new WeatherDbStore();
        }
        if (fileStore == null) {
            fileStore = new CityRepositoryImpl();
        }
        
        this.dbStore.setDatabase(db);
        this.fileStore.setDatabase(db);
    }
}
