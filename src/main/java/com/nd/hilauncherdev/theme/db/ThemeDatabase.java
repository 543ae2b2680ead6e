/*
 * Opens theme.db at schema version 1 and creates its three tables on first open. The helper
 * methods pass raw SQL or table names straight to the readable or writable database.
 */
package com.nd.hilauncherdev.theme.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 已安装主题的数据库：Theme 为主题信息，KeyConfig 为主题的配置项，CurrentThemeInfo 为当前应用的主题
 */
public class ThemeDatabase extends SQLiteOpenHelper {

    public ThemeDatabase(Context context) {
        super(context, "theme.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // ID is the primary key, so replace() on Theme overwrites the existing row for the same
        // theme id instead of adding a second row.
        db.execSQL("CREATE TABLE IF NOT EXISTS Theme(ID TEXT PRIMARY KEY, ID_FLAG TEXT, NAME TEXT, EN_NAME TEXT,"
                + " DESCRIPTION TEXT, VERSION TEXT, PATH TEXT, TYPE INTEGER NOT NULL DEFAULT 1, SCENE_ID TEXT,"
                + " INSTALL_TIME INTEGER)");
        // Has no primary key or uniqueness constraint, so the rows for one theme are told apart
        // only by KEY.
        db.execSQL("CREATE TABLE IF NOT EXISTS KeyConfig(ThemeID TEXT, KEY TEXT, VALUE TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS CurrentThemeInfo(themeId TEXT PRIMARY KEY, PATH TEXT, APPLY_TIME INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public Cursor query(String sql) {
        // The caller must close the returned Cursor.
        return getReadableDatabase().rawQuery(sql, null);
    }

    public Cursor rawQuery(String sql, String[] args) {
        return getReadableDatabase().rawQuery(sql, args);
    }

    public boolean deleteRows(String table, String where, String[] args) {
        // Returns true only when at least one row matched; a condition that matches nothing
        // returns false rather than throwing.
        return getWritableDatabase().delete(table, where, args) > 0;
    }

    public void replace(String table, ContentValues values) {
        getWritableDatabase().replace(table, null, values);
    }
}
