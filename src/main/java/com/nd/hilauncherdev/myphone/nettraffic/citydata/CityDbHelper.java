/*
 * Opens the chinacity file as version 1 for CityDatabase; onCreate adds no tables and onUpgrade
 * only logs both version numbers, so the schema comes only from the copied asset.
 */
package com.nd.hilauncherdev.myphone.nettraffic.citydata;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

class CityDbHelper extends SQLiteOpenHelper {
	final CityDatabase owner;

	CityDbHelper(CityDatabase cityDatabase, Context context, String dbname,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, dbname, factory, version);
		this.owner = cityDatabase;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.i("test", "数据库更新,oldVersion="+oldVersion+",newVersion="+newVersion);
	}

}
