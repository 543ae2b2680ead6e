/*
 * Singleton that keeps the preset recommendations both in memory and in a recommend table, seeds
 * them as desktop favorites, and starts their installs. insertShortcuts loads the list once
 * through RecommendLoader, stores it in the recommend table and adds a favorites row per entry.
 * findRecommend reads the table back on first use when insertShortcuts has not already loaded the
 * list, then matches a launch component against it. installRecommend picks a confirmation dialog
 * by apkPathSrc, whose listener runs the matching install or download task. loadIcon reads an
 * entry's icon from assets or app-private files.
 */
package com.nd.hilauncherdev.recommend;

import com.nd.android.pandahome.hd.R;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.util.Log;

import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.kitset.db.DatabaseHelper;
import com.nd.hilauncherdev.kitset.util.ActivityUtils;
import com.nd.hilauncherdev.kitset.util.ChannelUtils;
import com.nd.hilauncherdev.launcher.CellLayoutConfig;
import com.nd.hilauncherdev.launcher.LauncherProvider;
import com.tencent.mm.sdk.platformtools.b;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

@SuppressWarnings("rawtypes")
public class RecommendWrapper {

	// 预制列表
	private ArrayList recommends;

	// 单例锁
	private static final Object instanceLock = new Object();
	private static RecommendWrapper instance;

	private DatabaseHelper dbHelper;
	/**
	 * Set once the recommend table has been read into recommends, or once insertShortcuts has
	 * loaded the list itself, so the table is read at most once.
	 */
	private boolean queried = false;
	private static final Object queryLock = new Object();

	private RecommendWrapper() {
	}

	public static RecommendWrapper getInstance() {
		synchronized (instanceLock) {
			if (instance == null) {
				instance = new RecommendWrapper();
			}
			return instance;
		}
	}

	/**
	 * Synchronized so that concurrent callers share one DatabaseHelper, built from whichever
	 * context arrives first.
	 */
	private synchronized DatabaseHelper getDbHelper(Context context) {
		if (null != dbHelper) {
			return dbHelper;
		} else {
			dbHelper = new DatabaseHelper(context);
			return dbHelper;
		}
	}

	private synchronized ArrayList getRecommendList() {
		if (null != recommends) {
			return recommends;
		} else {
			recommends = new ArrayList();
			return recommends;
		}
	}

	/**
	 * 查询推荐应用
	 * 
	 * @param launchIntent {@code ComponentName} 查询的应用组件
	 */
	public RecommendMeta findRecommend(Context context, ComponentName launchIntent) {

		// 不支持预制 或 待查询的应用参数不完整
		if (!ChannelUtils.enabled || null == launchIntent || null == launchIntent.getPackageName()
				|| null == launchIntent.getClassName()) {
			return null;
		}

		// 从数据库中获取预制数据
		synchronized (queryLock) {
			if (!queried) {
				// Runs once under queryLock. After insertShortcuts has set queried, the list
				// loaded from the asset is used and the table is not read.
				Cursor c = getDbHelper(context).query(
						"select packageName,mainActivity,applicationName,applicationEnName,applicationIcon,apkPath,apkPathSrc from recommend");
				try {
					while (c.moveToNext()) {
						RecommendMeta meta = new RecommendMeta();
						meta.packageName = c.getString(0);
						meta.mainActivity = c.getString(1);
						meta.applicationName = c.getString(2);
						meta.applicationEnName = c.getString(3);
						meta.applicationIcon = c.getString(4);
						meta.apkPath = c.getString(5);
						meta.apkPathSrc = c.getString(6);
						getRecommendList().add(meta);
					}
				} finally {
					if (null != c) {
						c.close();
					}
				}
				queried = true;
			}
		}
		// A match needs both package and main activity to be equal. A component with the right
		// package but another activity class gives null.
		if (null != recommends && !recommends.isEmpty()) {
			RecommendMeta meta;
			for (int i = 0; i < recommends.size(); i++) {
				meta = (RecommendMeta) recommends.get(i);
				if (null != meta && meta.packageName.equals(launchIntent.getPackageName())
						&& meta.mainActivity.equals(launchIntent.getClassName())) {
					return meta;
				}
			}
		}
		return null;
	}

	/**
	 * 插入收藏夹 预制 应用
	 */
	public void insertShortcuts(Context context, SQLiteDatabase mDb) {

		// 不支持预制应用
		if (!ChannelUtils.enabled) {
			return;
		}

		// listLoaded is a static flag in RecommendLoader, so loading and inserting happen at most
		// once across instances. A load that returns null leaves it false and allows a retry.
		if (RecommendLoader.listLoaded) {
			return;
		}

		// 加载预置数据
		recommends = RecommendLoader.loadRecommends(context);
		// Marks the list as loaded so that findRecommend uses this in-memory list instead of
		// querying the recommend table.
		queried = true;

		if (null == recommends || recommends.isEmpty()) {
			return;
		}

		// 批量插入预制数据
		String[] sqlbatch = new String[recommends.size()];
		for (int i = 0; i < recommends.size(); i++) {
			RecommendMeta meta = (RecommendMeta) recommends.get(i);
			// Values are built into SQL text with String.format. A name such as Kid's Paint
			// becomes 'Kid''s Paint', and a null field is written as the text 'null'.
			sqlbatch[i] = String
					.format("insert into recommend(packageName,mainActivity,applicationName,"
							+ "applicationEnName,applicationIcon,apkPath,apkPathSrc) values('%s','%s','%s','%s','%s','%s','%s')",
							escapeSql(meta.packageName), escapeSql(meta.mainActivity), escapeSql(meta.applicationName),
							escapeSql(meta.applicationEnName), escapeSql(meta.applicationIcon), escapeSql(meta.apkPath),
							escapeSql(meta.apkPathSrc));
		}

		boolean isSuccess = false;
		if (sqlbatch.length > 0) {
			// Favorites rows are written only when execBatch returns true.
			isSuccess = getDbHelper(context).execBatch(sqlbatch, true);
		}

		// 插入入到搜藏夹表
		if (isSuccess) {
			for (int i = 0; i < recommends.size(); i++) {
				RecommendMeta meta = (RecommendMeta) recommends.get(i);
				ContentValues values = new ContentValues();
				// The title follows the current locale: applicationName for Chinese,
				// applicationEnName otherwise.
				if (ThemeStorage.isChineseLocale()) {
					values.put("title", meta.applicationName);
				} else {
					values.put("title", meta.applicationEnName);
				}

				values.put("container", -100);
				values.put("itemType", 0);
				values.put("intent", meta.createLaunchIntent().toUri(0));
				values.put("screen", meta.screen);
				// x and y store the position returned by CellLayoutConfig.getCellPixelPosition for
				// the grid cell. width and height store what getItemSize returns for the spans.
				int[] cellPos = CellLayoutConfig.getCellPixelPosition(meta.x, meta.y);
				int[] itemSize = CellLayoutConfig.getItemSize(meta.spanX, meta.spanY, null);
				values.put("x", cellPos[0]);
				values.put("y", cellPos[1]);
				values.put("width", itemSize[0]);
				values.put("height", itemSize[1]);
				mDb.insert(LauncherProvider.favoritesTable, null, values);
			}
		}

	}

	// 转义单引号, 避免拼接的SQL语句被破坏
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * 安装推荐应用
	 */
	public void installRecommend(Context context, RecommendMeta meta) {
		// Only entries whose apkPathSrc passes isValidApkPathSrc get a dialog. The three branches
		// below test apkPathSrc separately.
		if (null == meta || !meta.isValidApkPathSrc()) {
			return;
		}

		// assets
		if (meta.apkPathSrc.equals("local")) {

			// First choice for "local": if the apk opens in assets, the dialog's
			// AssetInstallListener installs it from there and nothing else runs.
			boolean exist = false;
			InputStream in = null;
			try {
				in = context.getAssets().open(meta.apkPath);
				if (in != null)
					exist = true;
			} catch (Exception e) {
				Log.i("RecommendWrapper", "install local apk err,not found " + meta.apkPath + " in assets.");
				exist = false;
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (Exception e) {
					}
				}
			}
			if (exist) {
				ViewFactory.createSimpleDialog(context, context.getString(R.string.recommend_install_tip_title),
						context.getString(R.string.recommend_install_tip_summary, meta.applicationName),
						new AssetInstallListener(this, context, meta)).show();
				return;
			}

			// data/file
			exist = false;
			BufferedInputStream bufIn = null;
			BufferedOutputStream bufOut = null;
			try {
				// Fallback: the copy RecommendLoader saved under recommendDir is copied into
				// app-private files under the same name, where SdcardInstallTask looks it up with
				// getFileStreamPath.
				bufIn = new BufferedInputStream(new FileInputStream(new File(RecommendLoader.recommendDir + meta.apkPath)));
				bufOut = new BufferedOutputStream(context.openFileOutput(meta.apkPath, Context.MODE_WORLD_READABLE));
				// exist becomes true once both streams open. A failure while copying resets it to
				// false.
				exist = true;
				int num;
				byte[] bytes = new byte[1024];
				while ((num = bufIn.read(bytes)) != -1) {
					bufOut.write(bytes, 0, num);
				}
				bufOut.flush();
			} catch (Exception e) {
				exist = false;
				Log.i("RecommendWrapper",
						"install sdcard apk err,not found " + meta.apkPath + " in " + RecommendLoader.recommendDir);
			} finally {
				if (null != bufOut) {
					try {
						bufOut.close();
					} catch (IOException e) {
					}
				}
				if (null != bufIn) {
					try {
						bufIn.close();
					} catch (IOException e) {
					}
				}
			}

			if (exist) {
				ViewFactory.createSimpleDialog(context, context.getString(R.string.recommend_install_tip_title),
						context.getString(R.string.recommend_install_tip_summary, meta.applicationName),
						new SdcardInstallListener(this, context, meta)).show();
			}
			ActivityUtils.showMessage(context, R.string.activity_not_found);
		}

		// http
		if (meta.apkPathSrc.equals("http")) {
			// For "http" the listener downloads meta.apkPath; for "forward_http" it opens the same
			// field as a URL instead.
			ViewFactory.createSimpleDialog(context, context.getString(R.string.common_download_dialog_title),
					context.getString(R.string.common_download_confirm_message, meta.applicationName),
					new HttpDownloadListener(this, context, meta)).show();
		}

		// forward_http
		if (meta.apkPathSrc.equals("forward_http")) {
			ViewFactory.createSimpleDialog(context, context.getString(R.string.common_download_dialog_title),
					context.getString(R.string.common_download_confirm_message, meta.applicationName),
					new ForwardHttpListener(this, context, meta)).show();
		}
	}

	/**
	 * 加载推荐图标
	 */
	public Bitmap loadIcon(Context context, RecommendMeta meta) {

		// A null or empty icon name returns null without touching storage.
		if (null == meta || null == meta.applicationIcon || meta.applicationIcon.equals("")) {
			return null;
		}

		InputStream in = null;
		Bitmap bitmap = null;
		try {
			in = context.getAssets().open(meta.applicationIcon);
			if (null != in) {
				bitmap = b.a(in);
			}
		} catch (Exception e) {
			Log.i("RecommendWrapper", "load assets dir recommand icon error.", e);
		} finally {
			if (null != in) {
				try {
					in.close();
				} catch (Exception ex) {
				}
			}
		}
		if (null == bitmap) {
			try {
				in = context.openFileInput(meta.applicationIcon);
				if (null != in) {
					bitmap = b.a(in);
				}
			} catch (Exception e) {
				Log.i("RecommendWrapper", "load data/file dir recommand icon error.", e);
			} finally {
				if (null != in) {
					try {
						in.close();
					} catch (Exception ex) {
					}
				}
			}
		}
		return bitmap;
	}

}
