/*
 * Backs up, restores and wipes the launcher's private databases and shared preferences, plus the
 * current wallpaper, using external storage. Backup copies shared_prefs (or a /dbdata fallback)
 * and databases into one flat directory and suffixes application.xml with the app version. Restore
 * deletes launcher.db and themes.db, then routes each listed backup file by name: preferences,
 * databases, or a .jpg set as wallpaper. Both return a localized message rather than throwing.
 * Reset flags live in the "resetflag" preferences, which the shared filter keeps out of restore
 * listings and clearing.
 */
package com.nd.hilauncherdev.settings.assit;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.kitset.AppInitHelper;
import com.nd.hilauncherdev.kitset.util.BitmapUtils;
import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;
import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.kitset.util.TelephoneUtil;

import java.io.File;
import java.io.FilenameFilter;

public class ResetUtil {

	/**
	 * Passed to restoreData's listing and to clearAppData's deletion so names containing
	 * "resetflag" are skipped by both.
	 */
	private static FilenameFilter filter = new ResetFileFilter();

	/**
	 * 还原用户数据
	 * 
	 * @param path
	 *            数据路径
	 */
	public static String restoreData(Context context, String path) {
		String msg = null;
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			String packageName = context.getPackageName();
			File dir = new File(path);
			// list returns null when the path is not a readable directory; with marker files
			// filtered out, fewer than two entries is treated as having no backup.
			String[] fileList = dir.list(filter);
			if (fileList == null || fileList.length < 2) {
				msg = context.getResources()
						.getString(R.string.reset_no_backup);
				return msg;
			}
			String data_dir = Environment.getDataDirectory() + "/data/"
					+ packageName;
			String db_dir = Environment.getDataDirectory() + "/data/"
					+ packageName + "/databases/";
			String prefs_dir = Environment.getDataDirectory() + "/data/"
					+ packageName + "/shared_prefs/";
			File prefs_dir_env = new File(prefs_dir);
			// Falls back to the /dbdata location when the usual shared_prefs folder does not
			// exist.
			if (!prefs_dir_env.exists())
				prefs_dir = "/dbdata/databases/" + packageName
						+ "/shared_prefs/";
			// 删除原来的数据库文件
			if ((new File(data_dir + "/databases/launcher.db")).exists()) {
				(new File(data_dir + "/databases/launcher.db")).delete();
			}
			if ((new File(data_dir + "/databases/themes.db")).exists()) {
				(new File(data_dir + "/databases/themes.db")).delete();
			}
			try {
				for (int i = 0; i < fileList.length; i++) {
					String filePath = ThemeStorage.backupDir + fileList[i];
					String to = null;
					// Routing is by substring, not extension: "application.xml-1.2" contains
					// ".xml" and "application.xml", so it is restored as plain application.xml,
					// dropping the version suffix backupData added.
					if (fileList[i].contains(".xml")) {
						if (fileList[i].contains("application.xml")) {
							to = prefs_dir + "application.xml";
						} else
							to = prefs_dir + fileList[i];
					} else if (fileList[i].contains(".db"))
						to = db_dir + fileList[i];
					else if (fileList[i].contains(".jpg")) {
						// A .jpg is decoded at screen size, with the default wallpaper resource
						// passed to loadFileBitmap, then set as the system wallpaper; continue
						// skips the copy step.
						int[] screenSize;
						ScreenMetrics mScreenMetrics = ScreenMetrics
								.getInstance();
						screenSize = mScreenMetrics.getScreenSize();
						Bitmap origBitmap = BitmapUtils.loadFileBitmap(
								context, filePath, screenSize[0],
								screenSize[1], R.drawable.default_wallpaper);
						WallpaperManager.getInstance(context).setBitmap(
								origBitmap);
						continue;
					}
					// Names matching none of .xml, .db or .jpg leave to null and are not copied.
					if (to != null) {
						FileUtil.copyFile(filePath, to);
					}
				}
				// The flag is written only when the app reports itself initialized; it lands in
				// "resetflag", which the filter keeps out of restore and clearing.
				if (AppInitHelper.isAppInitialized(context)) {
					// 记录重置数据标记
					context.getSharedPreferences(
							"resetflag",
							Context.MODE_PRIVATE)
							.edit()
							.putBoolean("settings_prepare_reset_data",
									true).commit();
				}
				msg = context.getResources().getString(
						R.string.restore_useroption_complete);
			} catch (Exception e) {
				// Any failure, even mid-copy after the old databases were deleted, yields the
				// failure message; files already copied stay where they are.
				msg = context.getResources().getString(
						R.string.restore_useroption_failed);
			}
		} else {
			// With storage not mounted, nothing is deleted or copied.
			msg = context.getResources().getString(
					R.string.mkdir_goout_scdcard_multitheme);
		}
		return msg;
	}

	/**
	 * 备份用户数据
	 */
	public static String backupData(Context context, String backupDir,
			boolean isWallpaper) {
		String result = null;
		String state = Environment.getExternalStorageState();
		if (!Environment.MEDIA_MOUNTED.equals(state)) {
			return context.getResources().getString(
					R.string.mkdir_goout_scdcard_multitheme);
		}

		// A blank backup directory returns the same message as unmounted storage, before anything
		// is cleared.
		if (StringUtils.isBlank(new String[] { backupDir })) {
			return context.getResources().getString(
					R.string.mkdir_goout_scdcard_multitheme);
		}
		// 删除原来的备份
		FileUtil.clearDirectory(backupDir);
		String packageName = context.getPackageName();
		// The version name is appended to the copied application.xml below, e.g. "1.2" gives
		// "application.xml-1.2".
		String version = TelephoneUtil.getAppVersionName(context);
		String data_dir = Environment.getDataDirectory() + "/data/"
				+ packageName;
		try {
			if (isWallpaper) {
				// 备份壁纸
				WallpaperManager mWallManager = WallpaperManager
						.getInstance(context);
				// peekDrawable can return null, and then no wallpaper.jpg is written; an exception
				// from the BitmapDrawable cast or the save is caught below and reported as a
				// failed backup.
				Drawable wallpaperDrawable = mWallManager.peekDrawable();
				if (wallpaperDrawable != null) {
					BitmapDrawable wallpaperBitmap = (BitmapDrawable) wallpaperDrawable;
					FileUtil.saveBitmapWithFormat(backupDir, "wallpaper.jpg",
							wallpaperBitmap.getBitmap(),
							Bitmap.CompressFormat.JPEG);
				}
			}

			// Mirrors restoreData's fallback: /dbdata is used when the usual shared_prefs folder
			// is missing.
			File prefs_dir_env = new File(data_dir + "/shared_prefs/");
			if (!prefs_dir_env.exists())
				FileUtil.copyDirectory(
						"/dbdata/databases/" + packageName + "/shared_prefs/",
						backupDir);
			else
				FileUtil.copyDirectory(data_dir + "/shared_prefs/", backupDir);
			// Databases share the flat directory with the preferences, so restore tells them apart
			// only by name.
			FileUtil.copyDirectory(data_dir + "/databases/", backupDir);
			// Names are appended directly, so backupDir must end with a separator.
			FileUtil.renameFile(backupDir + "application.xml", new StringBuilder("")
					.append(backupDir).append("application.xml").append("-")
					.append(version).toString());
			result = context.getResources().getString(
					R.string.backup_useroption_complete);
		} catch (Exception e) {
			e.printStackTrace();
			result = context.getResources().getString(
					R.string.backup_useroption_failed);
		}
		return result;
	}

	/**
	 * 删除数据库数据
	 */
	public static void deleteDatabase(String packageName, String name) {
		// name is appended directly to the package path, so it must start with a slash, as in
		// "/databases/launcher.db"; the SQLite "-journal" companion is removed too.
		String db_dir = Environment.getDataDirectory() + "/data/" + packageName
				+ name;
		String db_journal = Environment.getDataDirectory() + "/data/"
				+ packageName + name + "-journal";
		File dbDirFile = new File(db_dir);
		File dbJournalDirFile = new File(db_journal);
		// Missing files are skipped, so calling this twice is harmless.
		if (dbDirFile.exists()) {
			dbDirFile.delete();
		}
		if (dbJournalDirFile.exists()) {
			dbJournalDirFile.delete();
		}
	}

	/**
	 * 清除桌面所有数据
	 */
	public static boolean clearAppData(Context mContext) {
		String packageName = mContext.getPackageName();
		String db_dir = Environment.getDataDirectory() + "/data/" + packageName
				+ "/databases/";
		// The whole databases folder goes, while shared_prefs in both possible locations only lose
		// children the filter accepts.
		FileUtil.deleteDirectory(db_dir);
		File prefs = new File(Environment.getDataDirectory() + "/data/"
				+ packageName + "/shared_prefs/");
		File dbdata = new File("/dbdata/databases/" + packageName
				+ "/shared_prefs/");
		if (prefs.exists()) {
			FileUtil.deleteChildren(Environment.getDataDirectory() + "/data/"
					+ packageName + "/shared_prefs/", filter);
		}
		if (dbdata.exists()) {
			FileUtil.deleteChildren("/dbdata/databases/" + packageName
					+ "/shared_prefs/", filter);
		}
		// Returns true regardless of what the deletions did.
		return true;
	}

	/**
	 * 删除主数据
	 */
	public static void deleteLauncherDb(Context mContext) {
		ResetUtil.deleteDatabase(mContext.getPackageName(),
				"/databases/launcher.db");
	}

	/**
	 * 读取SD卡中文件最后修改时间
	 * 
	 * @return 如果sd卡中没有文件，则返回-1, 否则返回文件的lastModified
	 */
	public static long getLauncherDbModified(Context context) {
		long result = -1;
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			// Checks the default backup location only, not a caller-chosen directory.
			File defaultLauncherDb = new File(ThemeStorage.backupDir
					+ "launcher.db");
			if (defaultLauncherDb.exists()) {
				result = defaultLauncherDb.lastModified();
			}
		}
		return result;
	}

	public static String restoreDefaultData(Context context) {
		// Restores from ThemeStorage.backupDir.
		return restoreData(context, ThemeStorage.backupDir);
	}

	public static String backupDefaultData(Context context) {
		// Backs up to ThemeStorage.backupDir, wallpaper included.
		return backupData(context, ThemeStorage.backupDir, true);
	}

	public static void handleResetException(Context context) {
		// Flags are written through ThemeStorage's context, while the initialization check and the
		// clearing use the passed context.
		SharedPreferences mPreferences = ThemeStorage.getContext()
				.getSharedPreferences("resetflag", Context.MODE_PRIVATE);
		// The launcher database flag is always set and the app flag only when initialized; both
		// are committed before clearAppData, whose filter spares "resetflag".
		mPreferences.edit()
				.putBoolean("exception_prepare_reset_database_launcher", true)
				.commit();
		if (AppInitHelper.isAppInitialized(context)) {
			mPreferences.edit()
					.putBoolean("exception_prepare_reset_database_app", true)
					.commit();
		}
		ResetUtil.clearAppData(context);
	}
}
