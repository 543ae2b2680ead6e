package com.nd.hilauncherdev.kitset.db;

import android.content.Context;

/**
 * 程序的配置数据库，同DatabaseHelper
 */
public class DbHelper extends DatabaseHelper {

	public DbHelper(Context context) {
		super(context);
	}
}
