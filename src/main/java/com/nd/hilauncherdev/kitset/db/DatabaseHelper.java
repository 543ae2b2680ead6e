/*
 * Defines the launcher_data.db schema for DatabaseAccess and seeds it on first creation. The query
 * and exec methods just pass SQL text through to DatabaseAccess. The stored context is needed only
 * so PromptDao can be built during creation.
 */
package com.nd.hilauncherdev.kitset.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nd.hilauncherdev.core.db.DatabaseAccess;
import com.nd.hilauncherdev.framework.view.prompt.PromptDao;
import com.nd.hilauncherdev.framework.view.prompt.PromptSql;
import com.nd.hilauncherdev.widget.systemtoggler.database.ToggleKeys;

/**
 * 程序的配置数据库：新功能提示、文件夹密码、升级提示、预置推荐应用和系统开关
 */
public class DatabaseHelper extends DatabaseAccess {

	private static final String DB_NAME = "launcher_data.db";
	private static final int DB_VERSION = 1;

	private final Context context;

	public DatabaseHelper(Context context) {
		super(context, DB_NAME, DB_VERSION);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Each table is created before its defaults are inserted, since the inserts write into it
		// using the db handed in.
		db.execSQL(PromptSql.CREATE_TABLE);
		new PromptDao(context).insertDefaults(db);
		// folder_encript, launcher_hint_new and recommend get no rows here; IF NOT EXISTS lets
		// these statements run on a database that already has the tables.
		db.execSQL("CREATE TABLE IF NOT EXISTS folder_encript (_id INTEGER NOT NULL, type INTEGER NOT NULL, pwd TEXT)");
		db.execSQL("CREATE TABLE IF NOT EXISTS launcher_hint_new (_id INTEGER, id_flag TEXT, versioncode TEXT, "
				+ "new_flag INTEGER, versionname TEXT, filesize TEXT, download_url TEXT, update_type TEXT, "
				+ "update_time TEXT, hint_state INTEGER, add_amount INTEGER)");
		db.execSQL("CREATE TABLE IF NOT EXISTS recommend (packageName TEXT, mainActivity TEXT, applicationName TEXT, "
				+ "applicationEnName TEXT, applicationIcon TEXT, apkPath TEXT, apkPathSrc TEXT)");
		db.execSQL(ToggleKeys.createTableSql);
		ToggleKeys.insertDefaults(db);
	}

	public Cursor query(String sql) {
		return rawQuery(sql);
	}

	public boolean execSQL(String sql) {
		return exec(sql);
	}

	public boolean execSql(String sql) {
		return exec(sql);
	}
}
