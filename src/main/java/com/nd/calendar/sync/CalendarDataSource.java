/*
 * Contract for binding a city lookup to a database and then searching it by keyword, with
 * configure expected before query.
 */
package com.nd.calendar.sync;

import com.nd.calendar.weather2.SqlDatabase;

import java.util.List;

public interface CalendarDataSource {

    /**
     * 配置数据库
     * @param db
     */
    void configure(SqlDatabase db);

    /**
     * 根据城市关键字查询城市
     * @param cityKey
     * @param items
     * @return
     */
    int query(String cityKey, List items);
}
