/*
 * Persists launcher setup state in the private "app_init" SharedPreferences file: whether drawer
 * app data was initialized, a one-time first-launch flag, the desktop screen count, and which
 * guides have been shown. Every method reopens the preferences through prefs and writes with
 * commit. Initialization and guides follow one pattern: the caller's BooleanCallable is called
 * first and the flag is stored only when it returns true, so a failed task is tried again on the
 * next call.
 */
package com.nd.hilauncherdev.kitset;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * 程序初始化状态的记录：抽屉应用数据是否已初始化、首次启动、桌面屏数和已显示过的新手引导
 */
public class AppInitHelper {

	private static final String PREFS_NAME = "app_init";
	private static final String KEY_APP_INITIALIZED = "app_data_initialized";
	private static final String KEY_FIRST_LAUNCH = "first_launch_done";
	private static final String KEY_SCREEN_COUNT = "screen_count";
	/**
	 * Each guide flag is stored under this prefix plus the guide name, for example
	 * guide_shown_readme_home.
	 */
	private static final String GUIDE_PREFIX = "guide_shown_";
	/**
	 * Returned when no screen count has been stored yet.
	 */
	private static final int DEFAULT_SCREEN_COUNT = 5;

	static final String GUIDE_HOME = "readme_home";
	static final String GUIDE_BOTTOM_MENU = "readme_bottom_menu";
	static final String GUIDE_FOLDER = "readme_folder";
	static final String GUIDE_DRAWER = "readme_drawer";
	static final String GUIDE_DRAWER_ITEMS = "readme_drawer_items";
	static final String GUIDE_DRAWER_EDIT = "readme_drawer_edit_mode";

	/**
	 * The order of this array sets the order of the result from getShownGuides.
	 */
	private static final String[] GUIDES = { GUIDE_HOME, GUIDE_BOTTOM_MENU, GUIDE_FOLDER, GUIDE_DRAWER, GUIDE_DRAWER_ITEMS,
			GUIDE_DRAWER_EDIT };

	/**
	 * Protected rather than private, so subclasses can still be created even though all members
	 * are static.
	 */
	protected AppInitHelper() {
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * 抽屉应用数据是否已初始化
	 */
	public static boolean isInitialized(Context context) {
		return prefs(context).getBoolean(KEY_APP_INITIALIZED, false);
	}

	public static boolean isAppInitialized(Context context) {
		return isInitialized(context);
	}

	/**
	 * 执行初始化任务，成功时记录应用数据已初始化
	 */
	public static boolean runWithCallback(Context context, BooleanCallable task) {
		// The task is called every time, even when initialization is already recorded; only a true
		// result sets the flag, and nothing here ever clears it.
		boolean success = task.call();
		if (success)
			prefs(context).edit().putBoolean(KEY_APP_INITIALIZED, true).commit();
		return success;
	}

	/**
	 * Alias that calls the task at once; nothing is kept for later.
	 */
	public static boolean registerCallback(Context context, BooleanCallable task) {
		return runWithCallback(context, task);
	}

	/**
	 * 第一次调用时返回true，其后都返回false
	 */
	public static synchronized boolean isFirstLaunch(Context context) {
		// Synchronized on the class, so two threads calling at the same time cannot both read
		// false and both return true.
		SharedPreferences sp = prefs(context);
		if (sp.getBoolean(KEY_FIRST_LAUNCH, false))
			return false;
		sp.edit().putBoolean(KEY_FIRST_LAUNCH, true).commit();
		return true;
	}

	public static int getScreenCount(Context context) {
		return prefs(context).getInt(KEY_SCREEN_COUNT, DEFAULT_SCREEN_COUNT);
	}

	/**
	 * Overwrites any stored count with no range check, so zero or negative values are stored as
	 * given.
	 */
	public static void initScreenCount(Context context, int screenCount) {
		prefs(context).edit().putInt(KEY_SCREEN_COUNT, screenCount).commit();
	}

	/**
	 * 桌面概况：屏数
	 */
	public static String getDeskSummary(Context context) {
		// Returns only the screen count as decimal text, for example "5" when nothing has been
		// stored.
		return String.valueOf(getScreenCount(context));
	}

	/**
	 * 已显示过的引导
	 */
	public static String[] getShownGuides(Context context) {
		SharedPreferences sp = prefs(context);
		List<String> shown = new ArrayList<String>();
		// Example: if the readme_folder and readme_home flags are set, the result is {readme_home,
		// readme_folder} in GUIDES order; it is an empty array when none are set.
		for (String guide : GUIDES) {
			if (sp.getBoolean(GUIDE_PREFIX + guide, false))
				shown.add(guide);
		}
		return shown.toArray(new String[shown.size()]);
	}

	/**
	 * 引导未显示过时显示并记录，返回是否显示了
	 */
	private static boolean showGuideOnce(Context context, String guide, BooleanCallable task) {
		SharedPreferences sp = prefs(context);
		// If the guide was already shown, the task is skipped and false is returned, the same
		// result as a failed show.
		if (sp.getBoolean(GUIDE_PREFIX + guide, false))
			return false;
		boolean shown = task.call();
		// A false result leaves the flag unset, so the next call tries to show the guide again.
		if (shown)
			sp.edit().putBoolean(GUIDE_PREFIX + guide, true).commit();
		return shown;
	}

	/**
	 * Each public show method ties one GUIDES name to showGuideOnce.
	 */
	public static boolean showHomeGuide(Context context, BooleanCallable task) {
		return showGuideOnce(context, GUIDE_HOME, task);
	}

	public static boolean showBottomMenuGuide(Context context, BooleanCallable task) {
		return showGuideOnce(context, GUIDE_BOTTOM_MENU, task);
	}

	public static boolean showFolderGuide(Context context, BooleanCallable task) {
		return showGuideOnce(context, GUIDE_FOLDER, task);
	}

	public static boolean showDrawerGuide(Context context, BooleanCallable task) {
		return showGuideOnce(context, GUIDE_DRAWER, task);
	}

	public static boolean showDrawerItemsGuide(Context context, BooleanCallable task) {
		return showGuideOnce(context, GUIDE_DRAWER_ITEMS, task);
	}

	public static boolean showDrawerEditGuide(Context context, BooleanCallable task) {
		return showGuideOnce(context, GUIDE_DRAWER_EDIT, task);
	}
}
