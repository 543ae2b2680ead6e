/*
 * Serves one SQLite table through a content URI: the table path matches every row, and the path
 * plus one segment matches a single row by listInfoId. Query, update and delete add that id to the
 * caller's selection, and changes notify observers of the URI.
 */
package com.nd.calendar.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

/**
 * 天气表ListWeathInfos的内容提供者：content://authority/ListWeathInfos为全表，其后加行号为一行
 */
public final class PandahomeProvider extends ContentProvider {

    static final String TABLE = "ListWeathInfos";

    private static final int ALL = 1;

    private static final int ONE = 2;

    private final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);

    private WeatherDbHelper helper;

    /**
     * 每次打开数据库时调用：天气表不在时建好
     */
    static void prepareDatabase(SQLiteDatabase database) {
        // IF NOT EXISTS lets this run on every open without touching an existing table or its
        // rows.
        database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (listInfoId INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "strText TEXT, strCode TEXT, strweathJson TEXT, strNowweathJson TEXT, strIndexJson TEXT, "
                + "strWarningJson TEXT, strSunJson TEXT, nSort INTEGER DEFAULT 0, nFlag INTEGER DEFAULT 0, "
                + "strSaveTime TEXT, strNowRefTime TEXT, strIndexTime TEXT, strWarnTime TEXT, strSunTime TEXT, "
                + "strPMJson TEXT, strPMTime TEXT)");
    }

    @Override
    public boolean onCreate() {
        matcher.addURI(ProviderConfig.authority, TABLE, ALL);
        // The wildcard accepts any segment; ContentUris.parseId later reads it as a number and
        // throws on text that is not numeric.
        matcher.addURI(ProviderConfig.authority, TABLE + "/*", ONE);
        helper = new WeatherDbHelper(getContext(), ProviderConfig.databaseName);
        return true;
    }

    private String where(Uri uri, String selection) {
        if (matcher.match(uri) != ONE)
            return selection;
        // Example: row 7 with selection nFlag = 1 gives listInfoId = 7 AND (nFlag = 1); the
        // parentheses keep an OR in the selection inside the id test.
        String byId = "listInfoId = " + ContentUris.parseId(uri);
        return selection == null || selection.length() == 0 ? byId : byId + " AND (" + selection + ")";
    }

    private void check(Uri uri) {
        // Unmatched URIs throw before they reach the database.
        if (matcher.match(uri) == UriMatcher.NO_MATCH)
            throw new IllegalArgumentException("Unknown URI " + uri);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        check(uri);
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables(TABLE);
        Cursor cursor = builder.query(helper.getReadableDatabase(), projection, where(uri, selection), selectionArgs,
                null, null, sortOrder);
        // Lets the cursor observe changes to the URI that was queried.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        check(uri);
        long id = helper.getWritableDatabase().insert(TABLE, null, values);
        // SQLite insert returns -1 on failure, so null is returned and no notification is sent.
        if (id < 0)
            return null;
        // The new row's URI is built on WeatherContract's base, not on the URI passed in.
        Uri result = ContentUris.withAppendedId(WeatherContract.getCurrentUri(), id);
        getContext().getContentResolver().notifyChange(result, null);
        return result;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        check(uri);
        int count = helper.getWritableDatabase().update(TABLE, values, where(uri, selection), selectionArgs);
        // Observers are notified only when at least one row changed.
        if (count > 0)
            getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        check(uri);
        int count = helper.getWritableDatabase().delete(TABLE, where(uri, selection), selectionArgs);
        if (count > 0)
            getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public String getType(Uri uri) {
        // Every URI that is not a single row, unmatched ones included, reports the directory type.
        return matcher.match(uri) == ONE ? "vnd.android.cursor.item/vnd.nd.weather" : "vnd.android.cursor.dir/vnd.nd.weather";
    }
}
