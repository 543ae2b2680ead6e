/*
 * Declares the SQLite table NetTrafficBytes, holding rx and tx values per dev and date, in
 * netTrafficByteData.db at schema version 1 through the DatabaseAccess base class.
 */
package com.nd.hilauncherdev.myphone.nettraffic.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.nd.hilauncherdev.core.db.DatabaseAccess;

public class NetTrafficBytesDbHelper extends DatabaseAccess {

	public NetTrafficBytesDbHelper(Context context) {
		super(context, "netTrafficByteData.db", 1);
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		// IF NOT EXISTS makes a repeated call harmless; dev and date are required, rx and tx may
		// be null, and data_id defaults to 0.
		database.execSQL("CREATE TABLE IF NOT EXISTS NetTrafficBytes " +
				"  ( " +
				"     id INTEGER PRIMARY KEY AUTOINCREMENT, " +
				"     dev  INTEGER NOT NULL, " +
				"     rx   DOUBLE, " +
				"     tx   DOUBLE, " +
				"     date TEXT NOT NULL, " +
				"     data_id INTEGER DEFAULT 0 " +
				"  )");
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
	}
	
}
