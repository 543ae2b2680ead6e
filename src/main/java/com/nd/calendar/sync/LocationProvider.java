/*
 * Contract for reading and switching off a GPS preference and for resolving coordinates into a
 * city, reporting success as a boolean.
 */
package com.nd.calendar.sync;

import com.weather.info.CityItem;

public interface LocationProvider {
    /**
     * 判断GPS是否可用
     * @return
     */
    boolean isGpsEnabled();
    
    /**
     * 根据经纬度获取当前位置的城市信息
     * @param lat
     * @param lon
     * @param item
     * @return
     */
    boolean resolveCity(double lat, double lon, CityItem item);
    
    /**
     * 禁用GPS
     */
    void disableGps();
}
