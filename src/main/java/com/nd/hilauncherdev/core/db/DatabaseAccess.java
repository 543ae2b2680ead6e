/*
 * Wraps SQLiteOpenHelper so subclasses create and upgrade tables through onCreateDatabase and
 * onUpgradeDatabase. Every query or write opens the readable or writable database on demand
 * through the helper. Query methods return cursors the caller must close. exec, execSql and
 * execBatch report failure as false instead of throwing. A subclass that overrides onCreate itself
 * skips onCreateDatabase, as DownloadDbAdapter does.
 */
package com.nd.hilauncherdev.core.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库访问的基类：子类在onCreate/onCreateDatabase中建表，在onUpgrade/onUpgradeDatabase中升级
 */
public abstract class DatabaseAccess extends SQLiteOpenHelper {

	public DatabaseAccess(Context context, String name, int version) {
		// A null cursor factory makes queries return the platform's default cursors.
		super(context, name, null, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		onCreateDatabase(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		onUpgradeDatabase(db, oldVersion, newVersion);
	}

	public void onCreateDatabase(SQLiteDatabase db) {
	}

	public void onUpgradeDatabase(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public Cursor query(String sql) {
		return rawQuery(sql);
	}

	public boolean execute(String sql) {
		return exec(sql);
	}

	public void closeDatabase() {
		close();
	}

	public Cursor rawQuery(String sql) {
		return rawQuery(sql, null);
	}

	public Cursor rawQuery(String sql, String[] selectionArgs) {
		return getReadableDatabase().rawQuery(sql, selectionArgs);
	}

	public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy,
			String having, String orderBy) {
		return getReadableDatabase().query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
	}

	/**
	 * 查询某列等于给定值的全部行
	 */
	public Cursor query(String table, String column, String value, String orderBy) {
		// Only value is bound as an argument; column is pasted into the SQL text, so it must be a
		// real column name. For example, column "pkg" and value "a" give "pkg=?" with ["a"].
		return getReadableDatabase().query(table, null, column + "=?", new String[] { value }, null, null, orderBy);
	}

	public Cursor queryByColumn(String table, String column, String value, String orderBy) {
		return query(table, column, value, orderBy);
	}

	public long insert(String table, ContentValues values) {
		return insert(table, null, values);
	}

	public long insert(String table, String nullColumnHack, ContentValues values) {
		return getWritableDatabase().insert(table, nullColumnHack, values);
	}

	public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
		return getWritableDatabase().update(table, values, whereClause, whereArgs);
	}

	public int delete(String table, String whereClause, String[] whereArgs) {
		return getWritableDatabase().delete(table, whereClause, whereArgs);
	}

	/**
	 * Any SQL error is printed and returned as false, so callers must check the result.
	 */
	public boolean exec(String sql) {
		try {
			getWritableDatabase().execSQL(sql);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public boolean execSql(String sql, Object... bindArgs) {
		try {
			getWritableDatabase().execSQL(sql, bindArgs);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 依次执行多条语句，inTransaction为true时放在一个事务中，有一条失败则全部撤销
	 */
	public boolean execBatch(String[] sqls, boolean inTransaction) {
		// With inTransaction false, each statement commits on its own; a failure in the third
		// leaves the first two applied.
		SQLiteDatabase db = getWritableDatabase();
		if (inTransaction)
			db.beginTransaction();
		try {
			for (String sql : sqls) {
				// Null entries are skipped rather than treated as errors.
				if (sql != null)
					db.execSQL(sql);
			}
			if (inTransaction)
				db.setTransactionSuccessful();
			// When a statement throws, setTransactionSuccessful is never reached, so
			// endTransaction in finally rolls back everything the batch had done.
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (inTransaction)
				db.endTransaction();
		}
	}
}
