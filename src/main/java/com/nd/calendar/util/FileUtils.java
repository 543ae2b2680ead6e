/*
 * Path and delete helpers for the app's database directory. getDbPath creates a missing parent
 * directory, and deleteFile returns false for a null, missing or undeletable file.
 */
package com.nd.calendar.util;

import android.content.Context;

import java.io.File;

/**
 * 日历数据文件的存放和删除
 */
public final class FileUtils {

	/**
	 * 应用数据库目录下的文件路径，目录不在时先建好
	 */
	public static String getDbPath(Context context, String name) {
		File file = context.getDatabasePath(name);
		File dir = file.getParentFile();
		if (dir != null && !dir.exists())
			dir.mkdirs();
		return file.getAbsolutePath();
	}

	public static boolean deleteFile(File file) {
		return file != null && file.exists() && file.delete();
	}
}
