/*
 * Keeps a FILE_HISTORY table of file paths tagged with an integer type, stored through
 * WhiteListDbHelper. Each static method opens its own helper, runs one statement and closes the
 * helper in finally. Exceptions are printed and swallowed, so callers get no failure signal.
 * loadFileHistory groups stored paths by type, while the add, remove and clear methods edit rows.
 */
package com.nd.hilauncherdev.myphone.mycleaner.cache;

import android.content.Context;
import android.database.Cursor;

import com.nd.hilauncherdev.safecenter.whitelist.WhiteListDbHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FileHistoryDb {
	/**
	 * Always returns keys 1 to 5, each with a list that is empty when nothing matched or the query
	 * failed; rows with any other F_TYPE are dropped.
	 */
	public static Map<Integer, List<String>> loadFileHistory(Context context) {
		Cursor cursor = null;
		WhiteListDbHelper helper = null;
		
		List<String> fileTypeImages = new ArrayList<String>();
    	List<String> fileTypeVideos = new ArrayList<String>();
    	List<String> fileTypeAudios = new ArrayList<String>();
    	List<String> fileTypeApks = new ArrayList<String>();
    	List<String> fileTypeOthers = new ArrayList<String>();
		
		try {
			helper = new WhiteListDbHelper(context);
			String selectSql = String.format("SELECT * FROM FILE_HISTORY");
			cursor = helper.rawQuery(selectSql);

			while (cursor.moveToNext()) {
				int type = cursor.getInt(cursor.getColumnIndexOrThrow("F_TYPE"));
				final String path = cursor.getString(cursor.getColumnIndexOrThrow("F_PATH"));
				
				switch(type) {
					case 1:
						fileTypeImages.add(path);
						break;
					case 2:
						fileTypeVideos.add(path);
						break;
					case 3:
						fileTypeAudios.add(path);
						break;
					case 4:
						fileTypeApks.add(path);
						break;
					case 5:
						fileTypeOthers.add(path);
						break;
					default:
						break;
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();

			if (helper != null)
				helper.close();
		}
		
		Map<Integer, List<String>> fileHistoryMap = new HashMap<Integer, List<String>>();
		fileHistoryMap.put(1, fileTypeImages);
		fileHistoryMap.put(2, fileTypeVideos);
		fileHistoryMap.put(3, fileTypeAudios);
		fileHistoryMap.put(4, fileTypeApks);
		fileHistoryMap.put(5, fileTypeOthers);
		
		return fileHistoryMap;
	}
	
	public static void removeFileHistory(Context context, String path) {
		WhiteListDbHelper helper = null;
		try {
			helper = new WhiteListDbHelper(context);
			// quotes in the path are doubled for the SQL literal
			String deleteAllSql = String.format("DELETE FROM FILE_HISTORY WHERE F_PATH = '%s'",
					path == null ? null : path.replace("'", "''"));
			// Example: path a'b gives WHERE F_PATH = 'a''b', and a null path is formatted as the
			// text null; every row with that exact path is deleted.
			helper.exec(deleteAllSql);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (helper != null)
				helper.close();
		}
	}
	
	public static void addFileHistory(Context context, String path, int type) {
		WhiteListDbHelper helper = null;
		try {
			helper = new WhiteListDbHelper(context);
			// quotes in the path are doubled for the SQL literal
			String insertSql = String.format(
					"INSERT INTO FILE_HISTORY(F_PATH,F_TYPE) VALUES('%s',%d)",
					path == null ? null : path.replace("'", "''"), type);
			// Inserts without checking for an existing row with the same path.
			helper.exec(insertSql);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (helper != null)
				helper.close();
		}
	}
	
	public static void clearFileHistory(Context context) {
		WhiteListDbHelper helper = null;
		try {
			helper = new WhiteListDbHelper(context);
			// The always-true condition makes this delete every row.
			String deleteAllSql = String.format("DELETE FROM FILE_HISTORY WHERE 1 = 1");
			helper.exec(deleteAllSql);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (helper != null)
				helper.close();
		}
		
	}
}
