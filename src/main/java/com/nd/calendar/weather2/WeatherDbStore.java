/*
 * Keeps the SqlDatabase given through setDatabase.
 */
package com.nd.calendar.weather2;

/**
 * 随程序带的日历数据库
 */
public final class WeatherDbStore {

	private SqlDatabase database;

	public void setDatabase(SqlDatabase database) {
		this.database = database;
	}
}
