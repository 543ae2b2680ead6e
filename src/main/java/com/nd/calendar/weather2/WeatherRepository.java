/*
 * The contract for stored cities and their weather. A city is addressed by an int row number and
 * by a string id. Every method takes the Context to use. Callers read with loadWeatherInfo or
 * loadWeatherInfoById, write whole records with updateWeatherInfo or only filled parts with
 * updateWeatherFields, and check freshness through getRefTime.
 */
package com.nd.calendar.weather2;

import android.content.Context;

import com.weather.info.CityEntry;
import com.weather.info.WeatherInfo;

import java.util.List;

/**
 * 已保存的城市及其天气数据
 */
public interface WeatherRepository {

	int getCount(Context context);

	/**
	 * 按排列次序把全部城市作为CityEntry加进list，返回个数
	 */
	int loadAllCities(Context context, List list);

	/**
	 * 保存城市：同名同代码的城市已在时只改次序和类型，否则新加一行。成功为1，失败为负数，city.id为其行号
	 */
	int saveCity(Context context, CityEntry city);

	/**
	 * 某段天气数据的更新时间：type 1为预报，3和7为空气质量，4为预警，5为日出日落，其余为实时天气
	 */
	String getRefTime(Context context, String cityId, int type);

	boolean exists(Context context, int cityId);

	/**
	 * 读入行号为cityId的城市的天气；没有这个城市时读排在最前的城市
	 */
	boolean loadWeatherInfo(Context context, int cityId, WeatherInfo info);

	boolean loadWeatherInfoById(Context context, String cityId, WeatherInfo info);

	boolean updateWeatherInfo(Context context, WeatherInfo info);

	/**
	 * 只写info中不为空的几段
	 */
	boolean updateWeatherFields(Context context, WeatherInfo info);

	String getCityCode(Context context, int cityId);

	String getCityText(Context context, int cityId);
}
