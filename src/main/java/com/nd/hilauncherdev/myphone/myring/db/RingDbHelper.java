/*
 * Creates and opens the SQLite file nd_myphone.db at schema version 1, which holds the single
 * nd_myphone_ring table that RingProvider reads and writes; SQLiteOpenHelper calls onCreate only
 * when the file has no tables yet.
 */
package com.nd.hilauncherdev.myphone.myring.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class RingDbHelper extends SQLiteOpenHelper {

    /**
     * Only _id has a declared type, so SQLite keeps every other value in whatever storage class it
     * was written with; readers choose getInt, getLong or getString per column to match. IF NOT
     * EXISTS lets the statement run again without failing.
     */
    private final String createTableSql = "CREATE TABLE IF NOT EXISTS nd_myphone_ring"
            + " (" +
            "_id integer PRIMARY KEY AUTOINCREMENT," +
            "songid," +
            "fileName , " +
            "singer , " +
            "duration , " +
            "size ," +
            "path," +
            "totalLength," +
            "downloadPath," +
            "currentLength," +
            "isFinished)";

    public RingDbHelper(Context context) {
        super(context, "nd_myphone.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.i("DBHelper", "onCreate");
        db.execSQL(createTableSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.i("DBHelper", "onUpgrade");
    }

}
