/*
 * Builds the SQL text for the toggle table and seeds it with default rows. Every statement is
 * formatted against the same table name. insertDefaults walks ToggleConfig.TOGGLE_INFO, turns each
 * row into an insert statement and runs them all inside one transaction, so either all the
 * defaults are stored or none are.
 */
package com.nd.hilauncherdev.widget.systemtoggler.database;

import android.database.sqlite.SQLiteDatabase;

import com.nd.hilauncherdev.widget.systemtoggler.item.ToggleConfig;
import com.nd.hilauncherdev.widget.systemtoggler.item.ToggleItem;

public class ToggleKeys{
	final static String TABLE_NAME = "launcher_system_switch";

	/**
	 * Each action string may appear only once, so running the same defaults a second time fails on
	 * the UNIQUE constraint.
	 */
	public final static String createTableSql = String.format("CREATE TABLE IF NOT EXISTS '%s' ('_id' INTEGER PRIMARY KEY NOT NULL, 'desc' varchar(16) NOT NULL, 'category' INTEGER NOT NULL," +
			"'res' varchar(32),'action' varchar(32) NOT NULL UNIQUE,'position' INTEGER NOT NULL)", TABLE_NAME);
	/**
	 * Rows come back grouped by category and then ordered by position within each category. Unlike
	 * queryByCategorySql, the position column itself is not selected.
	 */
	public final static String selectAllSql = String.format("SELECT _id,desc,category,res,action from %s order by category,position", TABLE_NAME);
	
	public static String queryByCategorySql(int category){
		return String.format("SELECT _id,desc,category,res,action,position from %s WHERE category = %d order by position",
				TABLE_NAME,category);
	} 
	
	/**
	 * Text values are placed between single quotes and numbers are written with %d, so the
	 * statement is built straight from the arguments.
	 */
	public static String insertSwitchSql(int _id, String desc, int category, String res,String action,int position){
		return String.format("insert into %s(_id,desc,category,res,action,position) values(%d,'%s',%d,'%s','%s',%d)", TABLE_NAME,
				_id,desc,category,res,action,position);
	}

	public static String updateSwitchSql(ToggleItem switchItem){
		return String.format("update %s set category = %d , position = %d where _id = %d", TABLE_NAME, 
				switchItem.category,switchItem.position,switchItem.id);
	}
	
	public static boolean insertDefaults(SQLiteDatabase db){
		Object[][] toggles = ToggleConfig.TOGGLE_INFO;
		db.beginTransaction();
		try
		{
			for(Object[] toggle : toggles){
				// Each row is read by fixed index and index 1 is skipped. A short row or a wrong
				// element type throws, and the catch below handles it.
				int _id = (Integer)toggle[0];
				String desc = (String)toggle[2];
				int category = (Integer)toggle[3];
				String icon = (String)toggle[4];
				String action = (String)toggle[5];
				int position = (Integer)toggle[6];
				db.execSQL(insertSwitchSql(_id, desc, category, icon, action, position));
			}
		}
		catch(Exception e){
			e.printStackTrace();
			// Ending the transaction without marking it successful rolls back every insert made so
			// far, and false tells the caller nothing was stored.
			db.endTransaction();
			return false;
		}
		db.setTransactionSuccessful();
		db.endTransaction();
		return true;
	}
}
