/*
 * Defines the SafeCenter.db schema at version 2: a whitelist keyed by package name, per-package
 * traffic records and a file history table. The inherited DatabaseAccess supplies the query,
 * insert, update, delete, exec and close calls that WhiteListManager uses.
 */
package com.nd.hilauncherdev.safecenter.whitelist;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.nd.hilauncherdev.core.db.DatabaseAccess;

@SuppressWarnings("WeakerAccess")
public class WhiteListDbHelper extends DatabaseAccess {

	public WhiteListDbHelper(Context context) {
		super(context, "SafeCenter.db", 2);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// 创建白名单表
		db.execSQL("CREATE TABLE IF NOT EXISTS ScWhiteList " + 
			"  ( " + 
				"     pkgName     TEXT PRIMARY KEY NOT NULL, " + // 包名
				"     pkgType     INTEGER,  " +
				"     perMiss     INTEGER " +
			"  )");
		
		// pkg is not unique here, and id autoincrements, so one package can have many rows, for
		// example one per date.
		db.execSQL("CREATE TABLE IF NOT EXISTS NetTrafficRanking " +
				"  ( " + 
			    "     id INTEGER PRIMARY KEY AUTOINCREMENT, " + 
			    "     pkg     TEXT NOT NULL, " + 
			    "     rx      DOUBLE, " + 
			    "     tx      DOUBLE, " + 
			    "     date    TEXT NOT NULL, " + 
			    "     data_id INTEGER DEFAULT 0, " + 
			    "     uid     INTEGER, " + 
			    "     names   TEXT " +
			    "  )"
		   );
		
		db.execSQL("CREATE TABLE IF NOT EXISTS FILE_HISTORY (" +
			    "'ID' INTEGER PRIMARY KEY AUTOINCREMENT , " +
			    "'F_PATH' TEXT," +
			    "'F_TYPE' INTEGER)");
	}


	/**
	 * Deletes every row but keeps the table and its schema.
	 */
	public void clearTable(String table) {
		exec("DELETE FROM " + table);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only FILE_HISTORY is created when upgrading from below 2; IF NOT EXISTS makes the
		// statement harmless if the table is already there.
		if(oldVersion < 2){
			db.execSQL("CREATE TABLE IF NOT EXISTS FILE_HISTORY (" +
				    "'ID' INTEGER PRIMARY KEY AUTOINCREMENT , " +
				    "'F_PATH' TEXT," +
				    "'F_TYPE' INTEGER)");
		}
	}

}
