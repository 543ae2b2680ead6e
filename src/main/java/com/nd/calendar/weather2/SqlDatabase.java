/*
 * The contract for one SQLite database: load or open makes it current, rawQuery reads it, and
 * close releases it.
 */
package com.nd.calendar.weather2;

import android.database.Cursor;

import java.io.InputStream;

/**
 * 日历和天气所用的一个SQLite数据库
 */
public interface SqlDatabase {

	/**
	 * 把随程序带的数据库(如res/raw里的)复制为应用数据库name，并打开它
	 */
	boolean load(InputStream source, String name);

	/**
	 * 打开应用数据库name，没有时新建
	 */
	boolean open(String name, int version);

	Cursor rawQuery(String sql, String[] args);

	void close();
}
