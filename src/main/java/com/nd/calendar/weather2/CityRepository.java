/*
 * The contract for searching cities in the SqlDatabase that setDatabase supplies.
 */
package com.nd.calendar.weather2;

import java.util.List;

/**
 * 在城市数据库中查找城市
 */
public interface CityRepository {

	/**
	 * 城市名或拼音中含keyword的城市，作为CityItem加进list，返回找到的个数
	 */
	int searchCities(String keyword, List list);

	void setDatabase(SqlDatabase database);
}
