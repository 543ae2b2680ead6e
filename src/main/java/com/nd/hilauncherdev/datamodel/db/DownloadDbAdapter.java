/*
 * Opens version 1 of "download.db" and creates the download task and config tables. Because
 * onCreate is overridden, the parent's onCreateDatabase hook is not called. Unlike the parent's
 * boolean exec methods, these statements throw on failure, so callers must catch.
 */
package com.nd.hilauncherdev.datamodel.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nd.hilauncherdev.core.db.DatabaseAccess;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadSqlBuilder;

/**
 * 下载管理的数据库：下载任务表和设置表(Config)
 */
public class DownloadDbAdapter extends DatabaseAccess {

	public DownloadDbAdapter(Context context) {
		super(context, "download.db", 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(DownloadSqlBuilder.CREATE_TABLE);
		db.execSQL(DownloadSqlBuilder.CREATE_CONFIG_TABLE);
	}

	public Cursor query(String sql) {
		return rawQuery(sql);
	}

	/**
	 * 执行一条语句，出错时抛出异常
	 */
	public void execSql(String sql) {
		getWritableDatabase().execSQL(sql);
	}

	/**
	 * 依次执行多条语句；rollBack为true时放在一个事务中，有一条失败则全部撤销并抛出异常
	 */
	public void execSqlBatch(String[] sqls, boolean rollBack) {
		// When rollBack is true, an exception skips setTransactionSuccessful, endTransaction
		// undoes the batch, and the exception still reaches the caller. When rollBack is false,
		// earlier statements stay applied.
		SQLiteDatabase db = getWritableDatabase();
		if (rollBack)
			db.beginTransaction();
		try {
			for (String sql : sqls) {
				if (sql != null)
					db.execSQL(sql);
			}
			if (rollBack)
				db.setTransactionSuccessful();
		} finally {
			if (rollBack)
				db.endTransaction();
		}
	}
}
