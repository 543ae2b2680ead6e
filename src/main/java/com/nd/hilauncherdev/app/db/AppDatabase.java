/*
 * SQLiteOpenHelper for app.db at version 1. It creates the app, search and site tables and wraps
 * one cached writable connection that every method uses. Calls go through getDb, transactions can
 * be driven from outside, and close rolls back any transaction that was not marked successful.
 */
package com.nd.hilauncherdev.app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 应用数据库 app.db：抽屉中的应用和文件夹（AppTable），搜索和网址导航的历史与收藏。
 * 关闭时未提交的事务被回滚。
 */
public class AppDatabase extends SQLiteOpenHelper {

    /**
     * Cached connection that is reopened by getDb when it is null or has been closed.
     */
    private SQLiteDatabase db;

    public AppDatabase(Context context) {
        super(context, "app.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AppDataFactory 按列的序号读取 AppTable，列的顺序不能改
        db.execSQL("CREATE TABLE IF NOT EXISTS AppTable(_id INTEGER PRIMARY KEY AUTOINCREMENT, pck TEXT, cls TEXT,"
                + " tit TEXT, scr INTEGER DEFAULT 0, pos INTEGER DEFAULT 0, con INTEGER DEFAULT 0, type INTEGER DEFAULT 0,"
                + " time INTEGER DEFAULT 0, used INTEGER DEFAULT 0, cellx INTEGER DEFAULT 0, celly INTEGER DEFAULT 0,"
                + " pinyin TEXT, issys INTEGER DEFAULT 0, ishidden INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE IF NOT EXISTS WebSearchEntryHistory(_id INTEGER PRIMARY KEY AUTOINCREMENT, keyword TEXT,"
                + " searchTime INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS NavFavoriteSite(_id INTEGER PRIMARY KEY AUTOINCREMENT, siteName TEXT,"
                + " siteURL TEXT, createTime INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS NavWebBrowseHistory(_id INTEGER PRIMARY KEY AUTOINCREMENT, siteName TEXT,"
                + " siteURL TEXT, visitTime INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS SearchHistory(_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, value TEXT,"
                + " intent TEXT, type INTEGER, time INTEGER, identifier TEXT, data1 TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private SQLiteDatabase getDb() {
        if (db == null || !db.isOpen()) {
            // Opens lazily on first use, so even a read opens the database for writing.
            db = getWritableDatabase();
        }
        return db;
    }

    public Cursor query(String sql) {
        return getDb().rawQuery(sql, null);
    }

    public Cursor rawQuery(String sql) {
        return getDb().rawQuery(sql, null);
    }

    public Cursor rawQuery(String sql, String[] args) {
        return getDb().rawQuery(sql, args);
    }

    public void execSql(String sql) {
        getDb().execSQL(sql);
    }

    /**
     * @return 语句是否执行成功
     */
    public boolean execute(String sql) {
        // Unlike execSql, this swallows any exception and reports it through the return value.
        try {
            getDb().execSQL(sql);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 在一个事务中执行多条语句
     *
     * @param rollBack 为true时任一条失败即全部回滚，否则跳过失败的语句
     * @return 是否全部执行成功
     */
    public boolean executeBatch(String[] sqls, boolean rollBack) {
        SQLiteDatabase database = getDb();
        boolean success = true;
        // One transaction for the whole batch, so the statements either commit together or, in
        // rollback mode, all vanish.
        database.beginTransaction();
        try {
            for (String sql : sqls) {
                // Null or blank entries are skipped and do not count as failures.
                if (sql == null || sql.trim().length() == 0) {
                    continue;
                }
                try {
                    database.execSQL(sql);
                } catch (Exception e) {
                    e.printStackTrace();
                    success = false;
                    if (rollBack) {
                        // Returns before setTransactionSuccessful, so the endTransaction in
                        // finally undoes the earlier statements. For {"A", "", "bad", "C"},
                        // rollback mode keeps nothing and returns false.
                        return false;
                    }
                }
            }
            // Without rollback mode the same batch commits A and C but still returns false,
            // because a failure was seen.
            database.setTransactionSuccessful();
            return success;
        } finally {
            database.endTransaction();
        }
    }

    public void clearTable(String table) {
        getDb().delete(table, null, null);
    }

    public boolean tableExists(String table) {
        Cursor cursor = getDb().rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name=?", new String[]{table});
        try {
            // True when sqlite_master has a table of exactly this name.
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    public void beginTransaction() {
        getDb().beginTransaction();
    }

    public void setTransactionSuccessful() {
        getDb().setTransactionSuccessful();
    }

    public void endTransaction() {
        // Skipped when no connection is open or no transaction is active, so calling it twice is
        // harmless.
        if (db != null && db.isOpen() && db.inTransaction()) {
            db.endTransaction();
        }
    }

    /**
     * @return 新行的ID，失败时为-1
     */
    public long insert(String table, ContentValues values) {
        // SQLiteDatabase.insert returns -1 on failure instead of throwing.
        return getDb().insert(table, null, values);
    }

    public long insert(String table, String nullColumnHack, ContentValues values) {
        return getDb().insert(table, nullColumnHack, values);
    }

    public long insertWithNullHack(String table, String nullColumnHack, ContentValues values) {
        return getDb().insert(table, nullColumnHack, values);
    }

    public int update(String table, ContentValues values, String where, String[] args) {
        return getDb().update(table, values, where, args);
    }

    /**
     * @return 是否删除了行
     */
    public boolean delete(String table, String where, String[] args) {
        // Returns true when at least one row was deleted.
        return getDb().delete(table, where, args) > 0;
    }

    @Override
    public synchronized void close() {
        // Ends any pending transaction first. If it was not marked successful, its changes are
        // rolled back.
        endTransaction();
        super.close();
    }
}
