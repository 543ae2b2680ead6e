/*
 * Opens the font database file and, on first use, creates one table whose columns come from
 * FontContract.FontColumn. Only _id has a declared type, so SQLite stores whatever value type each
 * insert supplies in the other columns.
 */
package com.nd.hilauncherdev.myphone.font.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class FontDbHelper extends SQLiteOpenHelper {
    // 数据库名
    private static final String DATABASE_NAME = "nd_myphone_font.db";

    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on the next open, which drops the
     * table, so every stored row is lost.
     */
    private static final int DATABASE_VERSION = 1;

    private final String createTableSql = "CREATE TABLE IF NOT EXISTS " +
            FontContract.FontColumn.TABLE +
            " (" +
            FontContract.FontColumn.ID + " integer PRIMARY KEY AUTOINCREMENT," +
            FontContract.FontColumn.FONTID + "," +
            FontContract.FontColumn.FILENAME + "," +
            FontContract.FontColumn.AUTHOR + "," +
            FontContract.FontColumn.STATE + "," +
            FontContract.FontColumn.SIZE + "," +
            FontContract.FontColumn.PATH + "," +
            FontContract.FontColumn.TOTALLENGTH + "," +
            FontContract.FontColumn.DOWNLOADPATH + "," +
            FontContract.FontColumn.CURRENTLENGTH + "," +
            FontContract.FontColumn.ISFINISHED +
            ")";


    public FontDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS lets onUpgrade call this method again after its drop without failing on an
        // existing table.
        db.execSQL(createTableSql);
    }

    /**
     * 更新数据库表结构，比较暴力简单。直接删除表，重建。
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        String dropTableSql = "DROP TABLE IF EXISTS " + FontContract.FontColumn.TABLE;
        db.execSQL(dropTableSql);
        this.onCreate(db);
    }
}
