/*
 * Opens naviSearchHistory.db at schema version 1 through DatabaseAccess. It creates the
 * NaviSearchHistory table with an autoincrement id, the searched text and searchTime, which
 * HistoryDao fills with System.currentTimeMillis.
 */
package com.nd.hilauncherdev.mynavigation.model.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.nd.hilauncherdev.core.db.DatabaseAccess;

public class HistoryDatabaseHelper extends DatabaseAccess {
    public HistoryDatabaseHelper(final Context context) {
        super(context, "naviSearchHistory.db", 1);
    }

    @Override
    public void onCreateDatabase(final SQLiteDatabase sqLiteDatabase) {
        // IF NOT EXISTS makes running this again on an existing table do nothing.
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS 'NaviSearchHistory'('_id' INTEGER PRIMARY KEY AUTOINCREMENT, 'searchContent' varchar(100), 'searchTime' INTEGER)");
    }

    @Override
    public void onUpgradeDatabase(final SQLiteDatabase sqLiteDatabase, final int oldVersion, final int newVersion) {
    }
}
