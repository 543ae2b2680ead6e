/*
 * Keeps two lookups, one from package name to AppMarketItem and one from theme id to a
 * "pkg|pkg|pkg" string. Each is stored as a serialized HashMap file in a themeAppData folder on
 * external storage. getInstance fills the single instance from those files, so saved entries are
 * available after a restart, and each save rewrites its whole file. getAppsById joins the two
 * maps; the launch methods filter the result to apps that are not installed and open
 * ThemeAppDownActivity with it. When external storage is not mounted, all file work is skipped and
 * only the in-memory maps change.
 */
package com.nd.hilauncherdev.shop.shop3.appsoft;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.nd.hilauncherdev.appmarket.AppMarketItem;
import com.nd.hilauncherdev.shop.ShopUtils;
import com.nd.hilauncherdev.shop.shop3.ThemeShopV3LauncherExAPI;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;

public class ThemeAppCache {// 拓展软件本地缓存类
	// 缓存应用信息，提供增加，查找等进行缓存管理
	private HashMap appMap = new HashMap();

	// 缓存主题ID与应用的映射
	private HashMap idAppMap = new HashMap();

	/**
	 * Created on the first getInstance call.
	 */
	private static ThemeAppCache instance = null;

	/**
	 * Private, so the instance built in getInstance, with its maps loaded from storage, is the
	 * only one.
	 */
	private ThemeAppCache() {
	}

	// double check
	public static ThemeAppCache getInstance() {
		if (instance == null) {
			synchronized (ThemeAppCache.class) {
				if (instance == null) {
					instance = new ThemeAppCache();
					// A null result (storage unmounted, file absent or unreadable) falls back to
					// an empty map, so neither map is null after getInstance.
					instance.appMap = loadAppMap();
					if (instance.appMap == null) {
						instance.appMap = new HashMap();
					}
					instance.idAppMap = loadIdAppMap();
					if (instance.idAppMap == null) {
						instance.idAppMap = new HashMap();
					}
				}
			}
		}
		return instance;
	}

	/**
	 * Adds only new packages: an existing package keeps its first stored item and false is
	 * returned; a null item or package name also gives false.
	 */
	public boolean addApp(AppMarketItem ami) {
		if (ami == null || ami.getPackageName() == null) {
			return false;
		}
		if (containsApp(ami.getPackageName())) {
			// 已包含
			return false;
		} else {
			appMap.put(ami.getPackageName(), ami);
			// Rewrites themeAppMap.dat with the whole package map after each addition.
			saveAppMap(appMap);
			return true;
		}
	}

	public boolean containsApp(String packageName) {
		// The concatenation makes the key a string; a null package name looks up the key "null".
		return appMap.containsKey("" + packageName);
	}

	/**
	 * 增加主题ID与应用包名的映射
	 * 
	 * @param id
	 *            主题ID
	 * @param packageNames
	 *            应用包名，格式："包名|包名|包名"
	 * @return 是否为新增的映射
	 */
	public boolean putIdMapping(String id, String packageNames) {
		if (id == null || packageNames == null) {
			return false;
		}
		// For an id already present, the new string replaces the old one in memory and false is
		// returned; themeIdAppMap.dat is written only when the id is new.
		if (containsId(id)) {
			// 已包含
			idAppMap.put(id, packageNames);
			return false;
		} else {
			idAppMap.put(id, packageNames);
			saveIdAppMap(idAppMap);
			return true;
		}
	}

	public boolean containsId(String id) {
		return idAppMap.containsKey("" + id);
	}

	/**
	 * 更新策划ID
	 * 
	 * @param oldId
	 * @param newId
	 * @return
	 */
	public boolean renameId(String oldId, String newId) {
		if (oldId == null || newId == null) {
			return false;
		}
		// Copies the package string to the new id, drops the old id and saves; an unknown old id
		// changes nothing and returns false.
		if (containsId(oldId)) {
			String value = (String) idAppMap.get(oldId);
			idAppMap.put(newId, value);
			idAppMap.remove(oldId);
			saveIdAppMap(idAppMap);
			return true;
		}
		return false;
	}

	/**
	 * 根据主题ID获得应用列表
	 * 
	 * @param id
	 * @return
	 */
	public ArrayList getAppsById(String id) {
		ArrayList list = new ArrayList();

		// Example: a stored "a|b|c" where only a and c are in the package map gives a list of
		// those two items in that order; an unknown id gives an empty list, never null.
		String packageNames = (String) idAppMap.get("" + id);
		if (packageNames != null) {
			StringTokenizer st = new StringTokenizer(packageNames, "|");
			while (st.hasMoreTokens()) {
				String packageName = st.nextToken();
				if (!packageName.equals("")) {
					AppMarketItem ami = (AppMarketItem) appMap.get(packageName);
					if (ami != null) {
						list.add(ami);
					}
				}
			}
		}
		return list;
	}

	/**
	 * 根据Id启动应用下载页，提示需下载的应用信息<br>
	 * 注：未启用该功能、未保存该Id或都没有未安装应用，都返回false
	 * 
	 * @param ctx
	 * @param id
	 * @return 是否弹出下载提示页
	 */
	public boolean launchAppsForId(final Context ctx, String id) {
		//判断是否开启了拓展软件下载提示功能
		if(!ThemeShopV3LauncherExAPI.isAlertThemeAppDown(ctx)){
			//未启用该功能
			return false;
		}
		//根据主题ID获得对应的应用，并过滤已安装的应用
		ArrayList flist = ThemeAppSoftsView.filterUninstalled(ctx, getAppsById(id));
		// A null or empty filtered list means nothing to offer, so no page opens and false is
		// returned.
		if (flist != null && flist.size() > 0) {
			Intent intent = new Intent(ctx, ThemeAppDownActivity.class);
			// The filtered list is passed to ThemeAppDownActivity as the "amiList" extra.
			intent.putExtra("amiList", flist);
			// NEW_TASK allows the page to start from a context that is not an activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ctx.startActivity(intent);
			return true;
		}
		return false;
	}

	/**
	 * 从本地存储读取缓存，启动应用下载页，提示需下载的应用信息<br>
	 * 
	 * @param ctx
	 * @param id
	 */
	public static void launchAppsFromStorage(final Context ctx, String id) {
		if(!ThemeShopV3LauncherExAPI.isAlertThemeAppDown(ctx)){
			//未启用该功能
			return;
		}
		
		// Reads both files directly rather than using the singleton, so only saved data counts; a
		// missing file or unmounted storage ends the call with nothing shown.
		HashMap appMap = loadAppMap();
		HashMap idAppMap = loadIdAppMap();
		if (appMap == null || idAppMap == null) {
			return;
		}
		ArrayList list = new ArrayList();
		String packageNames = (String) idAppMap.get("" + id);
		if (packageNames != null) {
			StringTokenizer st = new StringTokenizer(packageNames, "|");
			while (st.hasMoreTokens()) {
				String packageName = st.nextToken();
				if (!packageName.equals("")) {
					AppMarketItem ami = (AppMarketItem) appMap
							.get(packageName);
					if (ami != null) {
						list.add(ami);
					}
				}
			}
			// Nothing is returned here; the page opens only when at least one listed app is not
			// installed.
			ArrayList flist = ThemeAppSoftsView.filterUninstalled(ctx, list);
			if (flist != null && flist.size() > 0) {
				Intent intent = new Intent(ctx, ThemeAppDownActivity.class);
				intent.putExtra("amiList", flist);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				ctx.startActivity(intent);
			}
		}
	}

	/**
	 * Overwrites themeAppMap.dat with the whole map; a failure is printed and ignored, so the file
	 * can fall behind the in-memory map.
	 */
	private void saveAppMap(HashMap apps) {
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			return;
		}
		ObjectOutputStream oos = null;
		try {
			oos = new ObjectOutputStream(new FileOutputStream(getDataDir()
					+ "themeAppMap.dat"));
			oos.writeObject(apps);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closing in finally releases the file even when writeObject throws.
			if (oos != null) {
				try {
					oos.flush();
					oos.close();
				} catch (IOException ec) {
					ec.printStackTrace();
				}
			}
		}
	}

	/**
	 * Creates the folder on first use; the trailing slash lets callers append a file name
	 * directly, as in dir + "themeAppMap.dat".
	 */
	private static String getDataDir() {
		String dir = ShopUtils.BASE_DIR + "/" + "themeAppData/";
		File f = new File(dir);
		if (!f.exists()) {
			f.mkdirs();
		}
		return dir;
	}

	/**
	 * Same steps as saveAppMap, for the id map in themeIdAppMap.dat.
	 */
	private void saveIdAppMap(HashMap idApps) {
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			return;
		}
		ObjectOutputStream oos = null;
		try {
			oos = new ObjectOutputStream(new FileOutputStream(getDataDir()
					+ "themeIdAppMap.dat"));
			oos.writeObject(idApps);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (oos != null) {
				try {
					oos.flush();
					oos.close();
				} catch (IOException ec) {
					ec.printStackTrace();
				}
			}
		}
	}

	/**
	 * Returns null when storage is unmounted, when the file does not exist yet (silently) or when
	 * reading fails (printed); getInstance turns that null into an empty map.
	 */
	private static HashMap loadAppMap() {
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			return null;
		}
		ObjectInputStream ois = null;
		HashMap map = null;
		try {
			ois = new ObjectInputStream(new FileInputStream(getDataDir()
					+ "themeAppMap.dat"));
			map = (HashMap) ois.readObject();
		} catch (FileNotFoundException fe) {
			// 缓存文件不存在
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (ois != null) {
				try {
					ois.close();
				} catch (IOException ec) {
					ec.printStackTrace();
				}
			}
		}
		return map;
	}

	/**
	 * Same steps as loadAppMap, for themeIdAppMap.dat.
	 */
	private static HashMap loadIdAppMap() {
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			return null;
		}
		ObjectInputStream ois = null;
		HashMap map = null;
		try {
			ois = new ObjectInputStream(new FileInputStream(getDataDir()
					+ "themeIdAppMap.dat"));
			map = (HashMap) ois.readObject();
		} catch (FileNotFoundException fe) {
			// 缓存文件不存在
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (ois != null) {
				try {
					ois.close();
				} catch (IOException ec) {
					ec.printStackTrace();
				}
			}
		}
		return map;
	}
}
