/*
 * Manages the package whitelist in the ScWhiteList table: lookups, full reads, upserts, removals
 * and a one-time import from a bundled asset. Each operation opens its own WhiteListDbHelper and
 * closes it in a finally block, so no connection is held between calls. initWhiteList runs the
 * import and records version 1 in SafeCenterPrefs only when the import succeeds, so a failed
 * import is tried again on the next call.
 */
package com.nd.hilauncherdev.safecenter.whitelist;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.nd.hilauncherdev.safecenter.process.SafeCenterPrefs;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings({"WeakerAccess", "unused"})
public class WhiteListManager {
	private static WhiteListManager instance;
	
	private Context context;
	
	private WhiteListManager(Context context){
		this.context = context;
	}
	
	// Later calls reuse the first context and ignore their argument.
	public static WhiteListManager getInstance(Context context){
		if (instance == null){
			instance = new WhiteListManager(context);
		}
		return instance;
	}
	
	// Reads by column position, relying on select * returning pkgName, pkgType and perMiss in
	// table order.
	private WhiteListEntry readEntry(Cursor cursor){
		WhiteListEntry item = new WhiteListEntry();
		item.pkgName = cursor.getString(0);
		item.pkgType = cursor.getInt(1);
		item.perMiss = cursor.getInt(2);
		return item;
	}
	
	// Returns null when the package is absent or the query throws.
	public WhiteListEntry findEntry(String pkgName){
		WhiteListDbHelper dbHelper = new WhiteListDbHelper(context);
		Cursor cursor = null;
		try {
			cursor = dbHelper.rawQuery("select * from ScWhiteList where pkgName=?", new String[]{pkgName});
			if (cursor.moveToFirst()){
				return readEntry(cursor); 
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			if (cursor != null) cursor.close();
			if (dbHelper != null) dbHelper.close();				
		}
		return null;
	}
	
	// Maps package name to WhiteListEntry. An empty table skips the loop and gives an empty map;
	// on an error the map keeps the rows read before it.
	public HashMap getAll(){
		HashMap map = new HashMap();
		WhiteListDbHelper dbHelper = new WhiteListDbHelper(context);
		Cursor cursor = null;
		try {
			cursor = dbHelper.rawQuery("select * from ScWhiteList");
			cursor.moveToFirst();
			while (!cursor.isAfterLast()){
				WhiteListEntry cp = readEntry(cursor);
				map.put(cp.pkgName, cp);
				cursor.moveToNext();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			if (cursor != null) cursor.close();
			if (dbHelper != null) dbHelper.close();
		}
		return map;
	}
	
	// Works as an upsert: findEntry decides between insert and update, and it opens and closes its
	// own helper separately from this one.
	public boolean save(WhiteListEntry item){
		ContentValues values = new ContentValues();
		values.put("pkgName", item.pkgName);
		values.put("pkgType", item.pkgType);
		values.put("perMiss", item.perMiss);
		WhiteListDbHelper dbHelper = new WhiteListDbHelper(context);
		try {
			WhiteListEntry cp = findEntry(item.pkgName);
			if (cp == null){
				dbHelper.insert("ScWhiteList", null, values);
			}else{
				dbHelper.update("ScWhiteList", values, "pkgName=?", new String[]{item.pkgName});
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally{
			if (dbHelper != null) dbHelper.close();
		}
		return true;
	}
	
	// True only if at least one row was deleted.
	public boolean remove(String pkgName){
		WhiteListDbHelper dbHelper = new WhiteListDbHelper(context);
		try {			
			boolean result = dbHelper.delete("ScWhiteList", "pkgName=?", new String[]{pkgName}) > 0;
			dbHelper.close();
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally{
			if (dbHelper != null) dbHelper.close();				
		}
	}
	
	// A saved version below 1 means no import has succeeded yet.
	public static void initWhiteList(Context context){
		if (SafeCenterPrefs.getSavedVersion(context) < 1){
			if (importWhiteList(context)){
				SafeCenterPrefs.saveVersion(context, 1);
			}
		}
	}
	
	// Doubling single quotes keeps the name inside the SQL literal, so a'b becomes 'a''b'. A null
	// name becomes the text null.
	public static String buildInsertSql(String packageName){
		// 转义单引号，避免破坏 SQL 字面量
		return String.format("insert into ScWhiteList(pkgName, pkgType, perMiss) values('%s',1,0);", String.valueOf(packageName).replace("'", "''"));
	}
	
	// Reads one package name per line from the safecenter.nd asset and turns each into an insert
	// statement. The HashSet drops duplicate lines, so a repeated name cannot break the primary
	// key. An unreadable asset returns false before the table is touched.
	static boolean importWhiteList(Context context){		
		WhiteListDbHelper dbHelper = new WhiteListDbHelper(context);
		HashSet<String> pkgNames = new HashSet<>();
		try {
			InputStream is = context.getAssets().open("safecenter.nd");
			InputStreamReader reader = new InputStreamReader(is);
			BufferedReader bReader = new BufferedReader(reader);
			String tempString;
			while((tempString=bReader.readLine()) != null){
				String pkg = tempString.trim();
				pkgNames.add(buildInsertSql(pkg));
			}
			bReader.close();
			reader.close();
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} 
		try {
			// Copies the set into a String array for execBatch; HashSet order is unspecified, so
			// insert order is arbitrary.
			Object[] sqls = pkgNames.toArray();
			String[] ds = new String[pkgNames.size()];
			for (int i = 0; i < sqls.length; i ++){
				ds[i] = (String) sqls[i];
			}
			// Clearing first makes the import replace existing whitelist rows, including saved
			// ones, rather than merge with them.
			dbHelper.clearTable("ScWhiteList");
			dbHelper.execBatch(ds, true);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally{
			if (dbHelper != null) dbHelper.close();
		}
		return true;
	}
}
