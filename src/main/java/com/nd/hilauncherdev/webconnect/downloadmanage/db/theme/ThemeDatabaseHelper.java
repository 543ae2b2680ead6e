/*
 * Creates the ThemeDowningTask table for ThemeDownloadStore at schema version 1. Each row
 * describes one theme: its name, ids, download URL, temp file, price, an upgrade theme id, and a
 * downloadState that starts at 0.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.db.theme;

import android.database.sqlite.SQLiteDatabase;

import com.nd.hilauncherdev.core.db.DatabaseAccess;

class ThemeDatabaseHelper extends DatabaseAccess {

    final ThemeDownloadStore owner;

    public ThemeDatabaseHelper(ThemeDownloadStore owner) {
        super(owner.context, ThemeDownloadStore.DATABASE_NAME, 1);
        this.owner = owner;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String sql = "CREATE TABLE IF NOT EXISTS ThemeDowningTask(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "themeID TEXT," +
                "themeName TEXT," +
                "cid TEXT," +
                "placeid TEXT," +
                "downloadUrl TEXT," +
                "tempFile TEXT," +
                "price TEXT," +
                "newThemeID TEXT," +
                "downloadState INTEGER NOT NULL DEFAULT 0" +
                ");";
        db.execSQL(sql);
    }

    /**
     * Empty, so changing these columns needs a higher version and a migration written here.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
