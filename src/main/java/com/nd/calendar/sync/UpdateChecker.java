/*
 * Contract for fetching version information into a Card, returning whether it succeeded.
 */
package com.nd.calendar.sync;

import com.weather.info.Card;

public interface UpdateChecker {

    /**
     * 获得版本信息
     * @param id
     * @param info
     * @return
     */
    boolean fetchUpdateInfo(int id, Card info);
    
}
