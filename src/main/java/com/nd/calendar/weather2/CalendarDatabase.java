/*
 * Read-only access to one year's almanac database file. open takes a path, query copies one day's
 * row into a DeviceInfo, and close releases the file. query returns false until open succeeds and
 * after close. Failures in open or query are printed and returned as false, not thrown.
 */
package com.nd.calendar.weather2;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.weather.info.DeviceInfo;
import com.weather.info.Session;

/**
 * 一年的黄历数据库，由服务器按年下载(Calendar_年份_2.db)。表huangli(year, month, day, yi, ji, note)，每天一行
 */
public final class CalendarDatabase {

	private SQLiteDatabase database;

	/**
	 * The context is not used; nothing is open until open is called.
	 */
	public CalendarDatabase(Context context) {
	}

	public boolean open(String path) {
		try {
			database = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			database = null;
			return false;
		}
	}

	/**
	 * 那一天的宜、忌和说明填进info；没有那一天时为false
	 */
	public boolean query(Session day, DeviceInfo info) {
		if (database == null)
			return false;
		Cursor c = null;
		try {
			c = database.rawQuery("select yi, ji, note from huangli where year = ? and month = ? and day = ?",
					new String[] { String.valueOf(day.year), String.valueOf(day.month), String.valueOf(day.day) });
			if (!c.moveToFirst())
				return false;
			// NULL columns become empty strings, so a found day never yields null. Only the first
			// matching row is read.
			info.setPrimary(c.isNull(0) ? "" : c.getString(0));
			info.setSecondary(c.isNull(1) ? "" : c.getString(1));
			info.setExtra(c.isNull(2) ? "" : c.getString(2));
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			// The cursor is closed on every path, including the early false return.
			if (c != null)
				c.close();
		}
	}

	public void close() {
		if (database != null) {
			database.close();
			database = null;
		}
	}
}
