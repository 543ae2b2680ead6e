/*
 * Keeps theme download tasks in the SQLite database shopdata.db: the DowningTask table, looked up
 * by themeID, and a DOWN_LOG table recording a time per id. The single instance from getInstance
 * creates both tables in its constructor, and every method opens the database through openDatabase
 * and closes it before returning, so no connection is held between calls. readTask maps columns by
 * position, which relies on select * returning them in CREATE TABLE order. save inserts or updates
 * by themeID; updateState and updateNewThemeId read a task, change one field and save it back.
 */
package com.nd.hilauncherdev.shop.shop3.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.nd.hilauncherdev.shop.util.ShopDataUtils;

import java.io.File;
import java.util.ArrayList;

public class DownTaskStore {
	/**
	 * Read on every openDatabase call, so changing it redirects all later queries to another file.
	 */
	public static String databaseName = "shopdata.db";
	public static boolean enabled = false;
	/**
	 * Built lazily by getInstance from the first context passed; later contexts are ignored.
	 */
	private static DownTaskStore instance;
	private Context appContext;

	/**
	 * CREATE TABLE IF NOT EXISTS leaves an existing table, and whatever columns it has, unchanged.
	 */
	private DownTaskStore(Context appContext) {
		this.appContext = appContext;
		SQLiteDatabase d = this.openDatabase();
		d
				.execSQL("CREATE TABLE IF NOT EXISTS DowningTask(_id INTEGER PRIMARY KEY AUTOINCREMENT,themeName TEXT,themeID TEXT,startID TEXT,"
						+ "isUpdate INTEGER,state INTEGER,themeVersion INTEGER,downUrl TEXT,picUrl TEXT,price TEXT,marketUrl TEXT,tmpFilePath TEXT,"
						+ "totalSize INTEGER,newThemeID TEXT,usedFlag INTEGER,cid TEXT);");		
		d.execSQL("CREATE TABLE IF NOT EXISTS 'DOWN_LOG' ("
						+ "'ID' VARCHAR(32), 'ThemeID' VARCHAR(32), 'TIME' VARCHAR(32))");
		d.close();		
	}

	/**
	 * Column 0 is _id and is not read; startID is declared TEXT but read with getInt, relying on
	 * SQLite's type conversion.
	 */
	private DownTask readTask(Cursor c) {
		DownTask rt = new DownTask();
		rt.name = c.getString(1); // theme_name
		rt.themeId = c.getString(2); // theme_id
		rt.startId = c.getInt(3); // start_id
		rt.isUpdate = c.getInt(4); // is_update
		rt.state = c.getInt(5); // state
		rt.themeVersion = c.getInt(6); // themeversion
		rt.downloadUrl = c.getString(7); // downUrl
		rt.iconUrl = c.getString(8); // picurl
		rt.price = c.getString(9); // price
		rt.marketUrl = c.getString(10); // market_url
		rt.filePath = c.getString(11); // tmpFilePath
		rt.totalSize = c.getLong(12); // totalSize
		rt.newThemeId = c.getString(13);// newThemeID
		rt.usedFlag = c.getInt(14);// usedFlag
		rt.cid = c.getString(15);// cid
		return rt;
	}

	public static DownTaskStore getInstance(Context context) {
		if (instance == null) {
			instance = new DownTaskStore(context);
		}
		return instance;
	}

	/**
	 * A missing file counts as 0 bytes, which gives 0% progress rather than an error.
	 */
	private long fileSize(String filename) {
		File f = new File(filename);
		if (!f.exists()) {
			return 0;
		}
		return f.length();
	}

	/**
	 * Empties both tables in one connection; a failing statement is printed and any later one
	 * skipped.
	 */
	public void clearAll() {
		SQLiteDatabase d = null;
		try {
			d = openDatabase();
			d.execSQL("DELETE FROM DowningTask");
			d.execSQL("DELETE FROM DOWN_LOG");
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			if (d != null)
				d.close();
		}
	}

	/**
	 * Returns the first matching row, or null when none matches.
	 */
	public DownTask findByDownUrl(String DownUrl) {
		DownTask rt = null;
		SQLiteDatabase d = this.openDatabase();
		Cursor c = d.query("DowningTask", null, "downUrl=?",
				new String[] { String.valueOf(DownUrl) }, null, null, null);
		if (c.moveToFirst()) {
			rt = readTask(c);
		}
		c.close();
		d.close();
		return rt;
	}

	/**
	 * 通过themeID，获取任务记录
	 */
	public DownTask findByThemeId(String themeID) {
		// Opens its own connection, which save uses while already holding one open.
		DownTask rt = null;
		SQLiteDatabase d = this.openDatabase();
		Cursor c = d.rawQuery("select * from DowningTask where themeID=?",
				new String[] { themeID });
		if (c.moveToFirst()) {
			rt = readTask(c);
		}
		c.close();
		d.close();
		return rt;
	}

	/**
	 * Inserts when no row has this themeID and otherwise updates that row. It returns true or
	 * throws, since insertOrThrow raises on failure.
	 */
	public boolean save(DownTask task) {
		ContentValues values = new ContentValues();
		values.put("themeName", task.name);
		values.put("themeID", task.themeId);
		values.put("startID", task.startId);
		values.put("isUpdate", task.isUpdate);
		values.put("state", task.state);
		values.put("themeVersion", task.themeVersion);
		values.put("downUrl", task.downloadUrl);
		values.put("picUrl", task.iconUrl);
		values.put("price", task.price);
		values.put("marketUrl", task.marketUrl);
		values.put("tmpFilePath", task.filePath);
		// A zero size is left out, so an update keeps the stored size and an insert leaves NULL,
		// which readTask's getLong reads back as 0.
		if (task.totalSize != 0) {
			values.put("totalSize", task.totalSize);
		}
		values.put("newThemeID", task.newThemeId);
		values.put("usedFlag", task.usedFlag);
		values.put("cid", task.cid);

		SQLiteDatabase d = this.openDatabase();
		if (this.findByThemeId(task.themeId) == null) {
			values.put("themeID", task.themeId);
			d.insertOrThrow("DowningTask", null, values);
		} else {
			d.update("DowningTask", values, "themeID=?",
					new String[] { task.themeId });
		}
		d.close();
		return true;
	}

	/**
	 * The DowningTask row is removed too, but the returned count covers only DOWN_LOG rows whose
	 * ID equals the themeId.
	 */
	public int delete(DownTask task) {
		int rt;
		SQLiteDatabase d = this.openDatabase();
		d.delete("DowningTask", "themeID=?", new String[] { task.themeId });
		rt = d.delete("DOWN_LOG", "ID=?", new String[] { task.themeId });
		d.close();
		return rt;
	}

	/**
	 * 按状态列出下载任务（按_id倒序），状态不为3的任务根据临时文件大小计算下载进度
	 */
	public ArrayList listByState(long state) {
		// The state is concatenated into the SQL as a number. On an exception the list so far is
		// returned and both cursor and database are closed.
		Cursor c = null;
		SQLiteDatabase d = null;
		ArrayList rt = new ArrayList();
		String sql = "select * from DowningTask where state =" + state
				+ " order by _id desc";
		try {
			d = this.openDatabase();
			c = d.rawQuery(sql, null);
			for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
				DownTask item = readTask(c);
				if (item.state != 3) {
					// 根据临时文件大小计算下载进度
					if (item.filePath != null && item.totalSize != 0) {
						long loaded = fileSize(item.filePath);
						// Multiplying before dividing, in long arithmetic, keeps precision:
						// 2,500,000 bytes of a 10,000,000-byte total gives 25.
						item.progress = (int) (loaded * 100 / item.totalSize);
					}
				}
				rt.add(item);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
			if (d != null) {
				d.close();
			}
		}
		return rt;
	}

	/**
	 * 状态为3时返回新主题ID（为空时返回原主题ID），否则返回null
	 * 
	 * @param themeID
	 *            原始的themeid
	 */
	public String getReadyThemeId(String themeID) {
		// Returns null both when no row exists and when the row's state is not 3.
		DownTask tempTask = null;
		SQLiteDatabase d = this.openDatabase();
		String reThemeID = null;
		Cursor c = null;
		try {
			c = d.rawQuery("select * from DowningTask where themeID=?",
					new String[] { themeID });
			if (c.moveToFirst()) {
				tempTask = readTask(c);
				if (tempTask.state == 3) {
					reThemeID = (tempTask.newThemeId != null ? tempTask.newThemeId
							: tempTask.themeId);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
			d.close();
		}
		return reThemeID;
	}

	/**
	 * 根据原主题ID获取新的主题ID
	 * 
	 * @param themeID
	 *            原主题ID
	 * @return 返回新的ID（可以为空）
	 */
	public String getNewThemeId(Context context, String themeID) {

		// Returns null when no row matches or the stored newThemeID is NULL.
		SQLiteDatabase d = null;
		Cursor c = null;
		String newThemeID = null;
		try {
			String query = "select newThemeID from DowningTask where themeID =?";
			d = this.openDatabase();
			c = d.rawQuery(query, new String[] { String.valueOf(themeID) });
			c.moveToFirst();
			if (c != null && c.getCount() > 0) {
				newThemeID = c.getString(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
			if (d != null) {
				d.close();
			}
		}
		return newThemeID;
	}

	/**
	 * 删除原主题对应的新主题记录
	 * @param newThemeId
	 * @return 受影响行
	 */
	public int deleteByNewThemeId(String newThemeId){
		// DowningTask rows are matched on newThemeID and DOWN_LOG rows on their ThemeID column;
		// only the DOWN_LOG count is returned.
		int affectRows=0;
		SQLiteDatabase d = this.openDatabase();		
		d.delete("DowningTask", "newThemeID=?", new String[] { newThemeId });
		affectRows=d.delete("DOWN_LOG", "ThemeID=?", new String[] { newThemeId });
		d.close();
		return affectRows;
	}
	
	/**
	 * Upserts DOWN_LOG by ID: an existing row gets a fresh TIME and ThemeID, otherwise a row is
	 * inserted whose value order relies on the ID, ThemeID, TIME column order. The cursor is
	 * closed before the write.
	 */
	public void logDown(Context context, String id, String themeID) {
		Log.d("LocalAccessor", "logDown...");
		SQLiteDatabase db = openDatabase();
		Cursor cursor = db.rawQuery(
				"select * from DOWN_LOG where id =?", new String[] { String.valueOf(id) });
		String sql = null;
		Object[] args;
		if (cursor != null && cursor.getCount() > 0) {
			sql = "update DOWN_LOG set TIME = ?, ThemeID=? where ID=?";
			args = new Object[] { String.valueOf(ShopDataUtils.getCurrentTime()),
					String.valueOf(themeID), String.valueOf(id) };
		} else {
			sql = "insert into DOWN_LOG values(?,?,?)";
			args = new Object[] { String.valueOf(id), String.valueOf(themeID),
					String.valueOf(ShopDataUtils.getCurrentTime()) };
		}
		if (cursor != null) {
			cursor.close();
		}
		db.execSQL(sql, args);
		db.close();
	}

	/**
	 * 根据主题ID，更新数据表中的状态
	 */
	public void updateState(String themeID, int state) {
		// A missing task makes this a no-op; save then rewrites every column from the values just
		// read.
		try {
			DownTask item = findByThemeId(themeID);
			if (item != null) {
				item.state = state;
				this.save(item);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 根据原主题id，更新新的主题id
	 * 
	 * @param oldThemeID
	 *            .原主题id
	 * @param newThemeID
	 *            .新的主题id
	 */
	public void updateNewThemeId(String oldThemeID, String newThemeID) {
		// Same read-change-save pattern as updateState, changing only newThemeId; exceptions are
		// printed and swallowed.
		try {
			DownTask item = findByThemeId(oldThemeID);
			if (item != null) {
				item.newThemeId = newThemeID;
				this.save(item);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Mode 0 is Context.MODE_PRIVATE; the database file is created on first use.
	 */
	private SQLiteDatabase openDatabase() {
		return appContext.openOrCreateDatabase(databaseName, 0, null);
	}

}
