/*
 * Creates the PatternDowningTask table in PatternDownloadStore's database at schema version 1.
 * Each row holds an identification, a type (default -1) and a download path.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.db.pattern;

import android.database.sqlite.SQLiteDatabase;

import com.nd.hilauncherdev.core.db.DatabaseAccess;

class PatternDatabaseHelper extends DatabaseAccess {

    final PatternDownloadStore owner;

    public PatternDatabaseHelper(PatternDownloadStore owner) {
        super(owner.context, PatternDownloadStore.DATABASE_NAME, 1);
        this.owner = owner;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String sql = "CREATE TABLE IF NOT EXISTS PatternDowningTask(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "identification TEXT," +
                "type  INTEGER NOT NULL DEFAULT -1," +
                "download_path TEXT" +
                ");";
        db.execSQL(sql);
    }

    /**
     * Empty, so a schema change needs a higher version passed to super and its migration written
     * here.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
