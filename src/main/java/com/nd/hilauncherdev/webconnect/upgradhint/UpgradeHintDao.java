/*
 * Stores and reads upgrade hints in the launcher_hint_new table, and each method opens and closes
 * its own DatabaseHelper. saveHints replaces all rows of one hint type with a new list in a single
 * batch. queryHint rebuilds one UpgradeHintInfo from a row by column position. hasPendingHints and
 * queryHintValue return a flag or a number, and fall back to false or 0 when a query fails. String
 * values go through quote escaping before they are placed in SQL text.
 */
package com.nd.hilauncherdev.webconnect.upgradhint;

import android.database.Cursor;

import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.kitset.db.DatabaseHelper;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.kitset.util.DateFormatter;

import java.util.Iterator;
import java.util.List;

public class UpgradeHintDao {
	
	private static final String TABLE_NAME = "'launcher_hint_new'";
	
	/**
	 * 查询是否还存在更新项
	 * @return boolean
	 */
	public static boolean hasPendingHints() {
		DatabaseHelper dbHelper = null;
		Cursor cursor = null;
		try {
			dbHelper = new DatabaseHelper(ThemeStorage.getApplicationContext());
			// Returns true when any row has hint_state 1, whatever its type; no rows, a missing
			// cursor or an exception all give false.
			cursor = dbHelper.query("select count(_id) from launcher_hint_new where hint_state = 1");
			int size = 0;
			if (cursor != null) {
				cursor.moveToFirst();
				size = cursor.getInt(0);
				if(size > 0){
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
			if (dbHelper != null)
				dbHelper.close();
		}
		return false;
	}
	
	/**
	 * 查询本地保存的总数
	 * @param hintType
	 * @return int
	 */
	public static int queryHintValue(int hintType) {
		DatabaseHelper dbHelper = null;
		Cursor cursor = null;
		int result = 0;
		try {
			String sql = null;
			// Type 1 reads the stored add_amount of its row, while types 2 and 5 count the rows of
			// that type; saveHints compares this value with the new list size.
			switch (hintType) {
			case 1:
				sql = "select add_amount from " + TABLE_NAME + " where _id = " + hintType;
				break;
			case 2:
			case 5:
				sql = "select count(id_flag) from " + TABLE_NAME + " where _id = " + hintType;
				break;
			}
			
			dbHelper = new DatabaseHelper(ThemeStorage.getApplicationContext());
			cursor = dbHelper.query(sql);
			if (cursor != null && cursor.moveToFirst()) {
				result = cursor.getInt(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
			if (dbHelper != null)
				dbHelper.close();
			
		}
		return result;
	}
	
	public static UpgradeHintInfo queryHint(int hintType , String identification) {
		DatabaseHelper dbHelper = null;
		Cursor cursor = null;
		UpgradeHintInfo hintInfo = null;
		try {
			dbHelper = new DatabaseHelper(ThemeStorage.getApplicationContext());
			// 获取记录列表
			StringBuffer sql = new StringBuffer();
			sql.append("select * from launcher_hint_new where _id = ")
			.append(hintType)
			.append(" and id_flag = '")
			.append(escapeQuotes(identification))
			.append("'");
			cursor = dbHelper.query(sql.toString());
			if (cursor != null && cursor.moveToFirst()) {
				hintInfo = new UpgradeHintInfo();
				// Column positions follow the value order of the INSERT in saveHints: _id,
				// id_flag, versioncode, new_flag, versionname, filesize, download_url, update
				// type.
				hintInfo.type = cursor.getInt(0);
				hintInfo.identification = cursor.getString(1);
				hintInfo.versionCode = cursor.getString(2);
				hintInfo.newFlag = cursor.getInt(3);
				hintInfo.versionName = cursor.getString(4);
				hintInfo.fileSize = cursor.getString(5);
				hintInfo.downloadUrl = cursor.getString(6);
				hintInfo.updateType = cursor.getString(7);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null){
				cursor.close();
			}
			if (dbHelper != null){
				dbHelper.close();
			}
		}
		return hintInfo;
	}
	
	/**
	 * 把列表内容保存到数据库
	 * @return int
	 */
	public static int saveHints(int hintType , List hints) {
		int result = 1;
		//如果空列表，直接return，不需要保存
		if(hints.size() == 0){
			return 1;
		}
		//如果是主题，数量小于等于0则return
		if(hintType == 1){
			UpgradeHintInfo hintInfo = (UpgradeHintInfo) hints.get(0);
			if(hintInfo.addAmount <= 0){
				return 1;
			}
		}
		// If the stored value already equals the list size, nothing is rewritten: for example, 3
		// stored rows and 3 new hints return 1 without touching the table.
		if(queryHintValue(hintType) == hints.size()){
			return 1;
		}
		// One extra slot holds the delete that clears the type's old rows, so the inserts replace
		// those rows rather than adding to them: 4 hints give 5 statements.
		String[] sqlArray = new String[hints.size() + 1];
		DatabaseHelper dbHelper = null;
		try {
			dbHelper = new DatabaseHelper(ThemeStorage.getApplicationContext());
			int index = 0;
			sqlArray[index++] = "delete from " + TABLE_NAME + " where _id = " + hintType;
			for (Iterator iterator = hints.iterator(); iterator.hasNext();) {
				UpgradeHintInfo item = (UpgradeHintInfo) iterator.next();
				StringBuilder sql = new StringBuilder()
				.append("INSERT INTO ")
				.append(TABLE_NAME)
				.append(" VALUES(")
				.append("%d,")// _id
				.append("'%s',")// id_flag
				.append("'%s',")// versioncode
				.append("%d,")// new_flag
				.append("'%s',")// versionname
				.append("'%s',")// filesize
				.append("'%s',")// download_url
				.append("'%s',")// update type
				.append("'%s',")// update time
				.append("%d,") // hint_state
				.append("%d") // add_amount
				.append(")");
				sqlArray[index++] = String.format(sql.toString()
						, item.type
						, StringUtils.escapeSql(item.identification)
						, StringUtils.escapeSql(item.versionCode)
						, item.newFlag
						, StringUtils.escapeSql(item.versionName)
						, escapeQuotes(item.fileSize)
						, escapeQuotes(item.downloadUrl)
						, escapeQuotes(item.updateType)
						, DateFormatter.getCurrentTime()
						, item.hintState
						, item.addAmount);
			}
			// Only a false result from the batch changes the return value to 0.
			if (!dbHelper.execBatch(sqlArray, true)) {
				result = 0;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (dbHelper != null)
				dbHelper.close();
		}
		return result;
	}
	
	/**
	 * 转义SQL字符串中的单引号
	 */
	private static String escapeQuotes(String value) {
		// Doubling each single quote lets a value sit inside a quoted SQL literal; null passes
		// through unchanged.
		return value == null ? null : value.replace("'", "''");
	}

}
