/*
 * Implements SqlDatabase over one SQLiteDatabase field. Every method is synchronized on the
 * instance, so load, open, rawQuery and close never overlap. load copies a bundled stream over the
 * file of that name in the database directory and opens the copy read-only. open uses
 * SQLiteOpenHelper to open or create a writable database.
 */
package com.nd.calendar.weather2;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * SqlDatabase在应用数据库目录下的实现
 */
public final class SqliteDatabase implements SqlDatabase {

	private final Context context;

	private SQLiteDatabase database;

	public SqliteDatabase(Context context) {
		this.context = context;
	}

	@Override
	public synchronized boolean load(InputStream source, String name) {
		File file = context.getDatabasePath(name);
		try {
			File dir = file.getParentFile();
			if (dir != null && !dir.exists())
				dir.mkdirs();
			// Every load overwrites any existing file of that name.
			OutputStream out = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[8192];
				int len;
				while ((len = source.read(buffer)) != -1)
					out.write(buffer, 0, len);
			} finally {
				// Both streams are closed even when the copy fails. The source is consumed and
				// closed here, so the caller cannot reuse it.
				out.close();
				source.close();
			}
			// The old database is closed only after the copy succeeds. A failed copy leaves it
			// open and returns false.
			close();
			database = SQLiteDatabase.openDatabase(file.getAbsolutePath(), null, SQLiteDatabase.OPEN_READONLY);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public synchronized boolean open(String name, int version) {
		try {
			close();
			database = new SQLiteOpenHelper(context, name, null, version) {
				// The create and upgrade hooks are empty: a new file stays without tables, and a
				// version change only updates the stored version.
				@Override
				public void onCreate(SQLiteDatabase db) {
				}

				@Override
				public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				}
			}.getWritableDatabase();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 数据库没有打开或查询出错时为null
	 */
	@Override
	public synchronized Cursor rawQuery(String sql, String[] args) {
		// Callers must handle null for a closed database and for a failed query. They must also
		// close the returned cursor.
		if (database == null)
			return null;
		try {
			return database.rawQuery(sql, args);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public synchronized void close() {
		if (database != null) {
			database.close();
			database = null;
		}
	}
}
