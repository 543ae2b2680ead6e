/*
 * Owns one SQLite database whose three tables, with the built-in patterns, are made only when the
 * database file is first created. Patterns are addressed by patternid, not _id. The list queries
 * show only rows with is_used 1, while queryPattern, hasMode and queryMaxPatternId see every row.
 * The used_time and changed_capacity of a battery period are computed in SQL by updateBattery and
 * finishLastRecord rather than by callers.
 */
package com.nd.hilauncherdev.myphone.battery.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The battery database: the patterns (mode_inf), the timed switches (time_inf) and the log of
 * charge and discharge periods (battery_inf). A pattern whose is_used is 0 has been deleted; it
 * stays in the table so that its id is not given again. Three built-in patterns are there from the
 * start: 1 super saving, 2 alarm (sleep) and 3 normal.
 */
public class ModeDbHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "battery_mode.db";

	private static final int DB_VERSION = 1;

	public ModeDbHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS mode_inf (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "patternid INTEGER NOT NULL UNIQUE, name TEXT, locName TEXT, extra TEXT, "
				+ "editable INTEGER DEFAULT 1, is_used INTEGER DEFAULT 1, brightness INTEGER DEFAULT 0, "
				+ "timeout INTEGER DEFAULT 0, ringer INTEGER DEFAULT 0, wifi INTEGER DEFAULT 0, "
				+ "gprs INTEGER DEFAULT 0, sync INTEGER DEFAULT 0, haptic_feedback INTEGER DEFAULT 0, "
				+ "phone INTEGER DEFAULT 1, vibrator INTEGER DEFAULT 0, bluetooth INTEGER DEFAULT 0)");
		db.execSQL("CREATE TABLE IF NOT EXISTS time_inf (id INTEGER PRIMARY KEY, name TEXT, "
				+ "start_time TEXT, end_time TEXT, is_open INTEGER DEFAULT 0, start_id INTEGER, "
				+ "end_id INTEGER, repeat TEXT, open_extra TEXT)");
		db.execSQL("CREATE TABLE IF NOT EXISTS battery_inf (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "is_charge INTEGER, charge_type INTEGER, start_time INTEGER, end_time INTEGER, "
				+ "start_capacity INTEGER, end_capacity INTEGER, changed_capacity INTEGER DEFAULT 0, "
				+ "used_time INTEGER DEFAULT 0, is_record_ok INTEGER DEFAULT 0, log_date TEXT, "
				+ "mobile_type TEXT, mobile_version TEXT)");
		// Built-ins are stored with editable 0, while other inserts take the column default of 1.
		// The arguments after the texts are brightness, timeout, ringer, wifi, gprs, sync,
		// haptic_feedback, phone, vibrator and bluetooth. In LevelConverter's terms, pattern 1 has
		// brightness level 1, the 15-second timeout and 50 percent ring volume, with only phone
		// on.
		insertBuiltIn(db, 1, "super", "超级省电", "降低亮度，关闭网络、同步、蓝牙和振动，最省电", 1, 0, 50, 0, 0, 0, 0, 1, 0, 0);
		// Pattern 2 has every switch off, phone included, with brightness level 1 and the
		// 15-second timeout.
		insertBuiltIn(db, 2, "alarm", "闹钟模式", "开启飞行模式，只留闹钟，适合睡觉时使用", 1, 0, 0, 0, 0, 0, 0, 0, 0, 0);
		// Pattern 3 has brightness level 5, the 60-second timeout and 70 percent ring volume, with
		// everything on but bluetooth.
		insertBuiltIn(db, 3, "normal", "常规模式", "日常使用的亮度和网络设置", 5, 2, 70, 1, 1, 1, 1, 1, 1, 0);
	}

	private void insertBuiltIn(SQLiteDatabase db, int id, String name, String locName, String extra,
			int brightness, int timeout, int ringer, int wifi, int gprs, int sync, int hapticFeedback,
			int phone, int vibrator, int bluetooth) {
		ContentValues values = new ContentValues();
		values.put("patternid", id);
		values.put("name", name);
		values.put("locName", locName);
		values.put("extra", extra);
		values.put("editable", 0);
		values.put("is_used", 1);
		values.put("brightness", brightness);
		values.put("timeout", timeout);
		values.put("ringer", ringer);
		values.put("wifi", wifi);
		values.put("gprs", gprs);
		values.put("sync", sync);
		values.put("haptic_feedback", hapticFeedback);
		values.put("phone", phone);
		values.put("vibrator", vibrator);
		values.put("bluetooth", bluetooth);
		db.insert("mode_inf", null, values);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Runs any SQL text without bound arguments, and the caller owns and must close the cursor.
	 */
	public Cursor query(String sql) {
		return getReadableDatabase().rawQuery(sql, null);
	}

	public Cursor rawQuery(String sql) {
		return query(sql);
	}

	public void execute(String sql) {
		getWritableDatabase().execSQL(sql);
	}

	/**
	 * Runs each statement that is not null, in one transaction when inTransaction is set.
	 */
	public void execBatch(String[] sqls, boolean inTransaction) {
		// If a statement throws, setTransactionSuccessful is skipped and endTransaction rolls back
		// every earlier statement; without inTransaction, the earlier statements stay applied.
		SQLiteDatabase db = getWritableDatabase();
		if (inTransaction) {
			db.beginTransaction();
		}
		try {
			for (String sql : sqls) {
				if (sql != null) {
					db.execSQL(sql);
				}
			}
			if (inTransaction) {
				db.setTransactionSuccessful();
			}
		} finally {
			if (inTransaction) {
				db.endTransaction();
			}
		}
	}

	public Cursor queryAllModes() {
		// Ordered by patternid ascending, so the built-ins 1 to 3 come first.
		return getReadableDatabase().rawQuery("select * from mode_inf where is_used=1 order by patternid", null);
	}

	/**
	 * The patterns in use, the latest made first.
	 */
	public Cursor queryUsedModes() {
		return getReadableDatabase().rawQuery("select * from mode_inf where is_used=1 order by patternid desc", null);
	}

	public Cursor queryPattern(int id) {
		return getReadableDatabase().rawQuery("select * from mode_inf where patternid=?",
				new String[] { String.valueOf(id) });
	}

	public Cursor queryPatternUnordered(int id) {
		return queryPattern(id);
	}

	public Cursor queryMaxPatternId() {
		return getReadableDatabase().rawQuery("select max(patternid) patternid from mode_inf", null);
	}

	public boolean hasMode(int id) {
		// queryPattern does not filter on is_used, so a pattern marked unused still counts as
		// present.
		Cursor c = queryPattern(id);
		boolean has = c.moveToFirst();
		c.close();
		return has;
	}

	public void insertMode(ContentValues values) {
		// patternid is UNIQUE NOT NULL, so values must carry a new patternid; a duplicate fails
		// the constraint and insert adds no row.
		getWritableDatabase().insert("mode_inf", null, values);
	}

	public void updateMode(int id, ContentValues values) {
		getWritableDatabase().update("mode_inf", values, "patternid=?", new String[] { String.valueOf(id) });
	}

	public void deleteMode(int id) {
		// Unlike setModeUsed, this removes the row itself.
		getWritableDatabase().delete("mode_inf", "patternid=?", new String[] { String.valueOf(id) });
	}

	/**
	 * Marks the pattern as no longer used, which deletes it from the lists.
	 */
	public void setModeUsed(int id) {
		ContentValues values = new ContentValues();
		values.put("is_used", 0);
		updateMode(id, values);
	}

	public Cursor queryLastBattery() {
		// Returns the latest period by _id, and the cursor is empty when no period was logged.
		return getReadableDatabase().rawQuery("select * from battery_inf order by _id desc limit 1", null);
	}

	public void insertBattery(ContentValues values) {
		getWritableDatabase().insert("battery_inf", null, values);
	}

	/**
	 * Updates a period and counts again its length and the charge it gained or lost.
	 */
	public void updateBattery(int id, ContentValues values) {
		SQLiteDatabase db = getWritableDatabase();
		db.update("battery_inf", values, "_id=?", new String[] { String.valueOf(id) });
		// Runs after the update so that the recomputed columns use the new start and end values;
		// abs makes a charge from 20 to 90 and a discharge from 90 to 20 both count 70.
		db.execSQL("update battery_inf set used_time=end_time-start_time, "
				+ "changed_capacity=abs(end_capacity-start_capacity) where _id=?", new Object[] { id });
	}

	/**
	 * Closes the last period, so that BatteryParamService learns from it.
	 */
	public void finishLastRecord() {
		// Targets the row with the highest _id; on an empty table the subquery yields null and no
		// row changes.
		getWritableDatabase().execSQL("update battery_inf set used_time=end_time-start_time, "
				+ "changed_capacity=abs(end_capacity-start_capacity), is_record_ok=1 "
				+ "where _id=(select max(_id) from battery_inf)");
	}

	public void markLastRecordOk() {
		finishLastRecord();
	}
}
