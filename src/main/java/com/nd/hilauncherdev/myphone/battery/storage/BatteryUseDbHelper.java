/*
 * Wraps a SQLite database with one table, app_battery, keyed by uid. saveAppBattery writes rows
 * and queryAllAppBattery reads them all, while clearAppBattery removes every row and clearOldStats
 * removes rows by the opentime column.
 */
package com.nd.hilauncherdev.myphone.battery.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The battery use of each app (app_battery), one row per uid: the packages and process of the uid
 * and the power its cpu, services, wake locks, data and sensors used, from the latest snapshot.
 */
public class BatteryUseDbHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "battery_use.db";

	private static final int DB_VERSION = 1;

	/**
	 * Snapshots older than this are cleared, in milliseconds (two days).
	 */
	private static final long KEEP_MILLIS = 2L * 24 * 60 * 60 * 1000;

	public BatteryUseDbHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS app_battery (uid INTEGER PRIMARY KEY, pkg TEXT, "
				+ "process TEXT, cpu DOUBLE DEFAULT 0, serv DOUBLE DEFAULT 0, wakelock DOUBLE DEFAULT 0, "
				+ "data DOUBLE DEFAULT 0, sensor DOUBLE DEFAULT 0, psrun DOUBLE DEFAULT 0, opentime INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Returns every row, and the caller must close the cursor.
	 */
	public Cursor queryAllAppBattery() {
		return getReadableDatabase().rawQuery("select * from app_battery", null);
	}

	/**
	 * Writes the values into the row of the uid, making it when there is none.
	 */
	public void saveAppBattery(int uid, ContentValues values) {
		SQLiteDatabase db = getWritableDatabase();
		// update returns the number of changed rows, so 0 means there is no row for the uid; the
		// inserted row takes its uid from values, not from the uid argument.
		if (db.update("app_battery", values, "uid=?", new String[] { String.valueOf(uid) }) == 0) {
			db.insert("app_battery", null, values);
		}
	}

	public void clearAppBattery() {
		getWritableDatabase().delete("app_battery", null, null);
	}

	public void clearOldStats() {
		// opentime is compared with now minus 172,800,000 ms, so it must be stored in
		// milliseconds; a row opened exactly two days ago is kept, since the test is strictly less
		// than.
		getWritableDatabase().delete("app_battery", "opentime<?",
				new String[] { String.valueOf(System.currentTimeMillis() - KEEP_MILLIS) });
	}
}
