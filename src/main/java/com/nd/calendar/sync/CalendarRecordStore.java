/*
 * Contract for saving one or many city entries and for checking whether a city with a given serial
 * number is stored, each reporting an int or boolean result.
 */
package com.nd.calendar.sync;

import com.weather.info.CityEntry;

import java.util.List;

public interface CalendarRecordStore {

    /**
     * 保存指定城市到数据库
     * @param city
     * @return
     */
    int saveRecord(CityEntry city);

    /**
     * 获得城市数据
     * @param items
     * @return
     */
    int saveRecords(List<CityEntry> items);
    
    /**
     * 判断指定序号的城市是否存在
     * @param sn
     * @return
     */
    boolean containsCity(int sn);
}
