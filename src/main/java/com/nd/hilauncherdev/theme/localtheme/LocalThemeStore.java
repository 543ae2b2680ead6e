/*
 * Keeps a process-wide cache of the current scene's themes, with the default theme at index 0, and
 * of the favourite themes read from a file. switchTheme runs at most once per two seconds; it
 * steps currentIndex through the cache, skips the theme in use and applies the next one. When no
 * other theme exists, it shows a shop prompt instead. registerRefreshReceiver creates the default
 * entry and registers the refresh broadcast, which reloads both caches.
 */
package com.nd.hilauncherdev.theme.localtheme;

import com.nd.android.pandahome.hd.R;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Vibrator;

import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.framework.ViewFactory;
import com.nd.hilauncherdev.framework.view.dialog.CustomDialog;
import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.myphone.mywallpaper.util.WallPaperStorage;
import com.nd.hilauncherdev.scene.SceneManager;
import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.data.AptThemeInfo;
import com.nd.hilauncherdev.theme.data.ThemeFileUtil;
import com.nd.hilauncherdev.theme.data.ThemeInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 本地主题数据管理 - 存储本地主题、收藏主题等等信息
 */
public class LocalThemeStore {

	/**
	 * Created lazily by getInstance and shared by every caller.
	 */
	private static LocalThemeStore instance;
	/**
	 * Index into themeList of the theme that nextTheme last returned.
	 */
	public int currentIndex = 0;
	private ArrayList themeList;
	private ArrayList favoriteList;
	public int themeCount = 0;
	/**
	 * Favourites file in the wallpaper base directory, holding theme ids joined by separator.
	 */
	public final String favoriteFileName = "favoritetheme.txt";
	public boolean isDirty = false;// 缓存是否脏了，脏了需要重新加载一次
	public boolean initialized = false;// 是否已经初始化了
	public final String separator = "|";

	/**
	 * Default theme entry with id "0", created by registerRefreshReceiver and placed at the head
	 * of themeList.
	 */
	public ThemeInfo fallbackTheme = null;

	private LocalThemeStore() {
	}

	public static LocalThemeStore getInstance() {
		if (instance == null)
			instance = new LocalThemeStore();
		return instance;
	}

	/**
	 * 装载主题列表 force为true时为强制装载
	 */
	private List loadThemeList(boolean force) {
		// Reloads when forced, when no list is cached, or when the list holds at most one entry,
		// the case where only the default theme was present.
		if (force || themeList == null || themeList.size() <= 1) {
			themeList = (ArrayList) ThemeFileUtil.getThemesInScene(SceneManager
					.getInstance(ThemeStorage.getApplicationContext()).getCurrentSceneId());
			// The default entry goes first, so after each load index 0 of themeList is
			// fallbackTheme.
			themeList.add(0, fallbackTheme);
		}
		return themeList;
	}

	private ThemeInfo createDefaultTheme(Context context) {
		ThemeInfo themeInfo = new ThemeInfo();
		themeInfo.id = "0";
		if (context != null) {
			themeInfo.name = context.getResources().getString(
					R.string.theme_default_theme);
			themeInfo.enName = context.getResources().getString(
					R.string.theme_default_theme);
		}

		return themeInfo;
	}

	/**
	 * 查找主题
	 */
	public ThemeInfo findThemeById(String themeId) {
		if (themeId == null || themeId == null) {
			return null;
		}
		// Searches the cached list, loading it first if needed; ids are compared
		// case-insensitively.
		loadThemeList(false);
		for (int i = 0; i < themeList.size(); i++) {
			if (((ThemeInfo) themeList.get(i)).id
					.equalsIgnoreCase(themeId)) {
				return (ThemeInfo) themeList.get(i);
			}
		}
		return null;
	}

	/**
	 * 获取收藏列表里的主题,force为true时强制重新加载
	 */
	public List getFavoriteThemes(boolean force) {
		if (!force && favoriteList != null) {
			return favoriteList;
		}
		favoriteList = new ArrayList();
		String filePath = WallPaperStorage.getBaseDir() + "/" + favoriteFileName;
		if (new File(filePath).exists()) {
			String content = FileUtil.readFileContent(filePath);
			// The separator is escaped because split takes a regex, and "|" alone would split
			// between every character.
			String[] ids = content.split("\\" + separator);
			for (int i = 0; ids != null && i < ids.length; i++) {
				// Ids missing from the current theme list are dropped, so favourites outside the
				// current scene do not appear in the result.
				ThemeInfo theme = findThemeById(ids[i]);
				if (theme != null)
					favoriteList.add(theme);
			}
		}
		return favoriteList;
	}

	private long lastApplyTime = 0;

	/**
	 * Set while the shop prompt is showing; each of the prompt's three dialog listeners clears it.
	 */
	boolean isDialogShowing = false;

	/**
	 * 切换下个主题
	 */
	public void switchTheme(final Context context) {
		// Calls within 2000 ms of the last accepted call are ignored; the timestamp is updated
		// even when a theme is already being applied.
		if (System.currentTimeMillis() - lastApplyTime > 2000) {
			if (!ThemeManager.isApplyingThemeWithWaitDialog) {

				StatisticsReporter.submitEvent(context, 4010240);

				vibrate(context);

				ThemeInfo themeInfo = nextTheme();
				AptThemeInfo cur = ThemeFileUtil.getCurrentTheme();
				// If the next theme is the one in use, one more step is taken: with ["0", a, b],
				// current theme a and currentIndex 0, nextTheme gives a, then b, and b is applied.
				if (themeInfo != null && themeInfo.id != null && cur != null
						&& cur.getId().equalsIgnoreCase(themeInfo.id)) {
					themeInfo = nextTheme();
				}
				if (themeInfo != null && themeInfo.id != null && cur != null
						&& !cur.getId().equalsIgnoreCase(themeInfo.id)) {

					ThemeManager.applyThemeWithWaitDialog(context,
							themeInfo.id);
				} else {
					if (!isDialogShowing) {
						isDialogShowing = true;
						CustomDialog dialog = ViewFactory
								.createDialogWithButtons(
										context,
										-1,
										context.getString(R.string.main_quick_theme_title),
										context.getString(R.string.main_quick_theme_msg),
										context.getString(R.string.main_quick_theme_open_themestore_btn),
										context.getString(R.string.Cancel),
										new ShopOpenClickListener(this, context),
										new CancelClickListener(this)
								);
						dialog
								.setOnCancelListener(new DismissCancelListener(this));
						dialog.show();
					}
				}
			}
			lastApplyTime = System.currentTimeMillis();
		}
	}

	private BroadcastReceiver refreshReceiver;

	/**
	 * 注册主题刷新广播
	 */
	public void registerRefreshReceiver(Launcher launcher) {
		if (fallbackTheme == null) {
			// The default entry is built once, with localized names when a launcher is given.
			fallbackTheme = createDefaultTheme(launcher);
		}
		// A second call does nothing until unregisterRefreshReceiver clears the field.
		if (launcher != null && refreshReceiver == null) {
			refreshReceiver = new ThemeRefreshReceiver(this);
			IntentFilter filter = new IntentFilter("nd.panda.theme.list.refresh");
			launcher.registerReceiver(refreshReceiver, filter);
		}
	}

	/**
	 * 刷新所有缓存的主题数据
	 */
	public void refresh() {
		loadThemeList(true);
		getFavoriteThemes(true);
	}

	public void vibrate(Context context) {
		if (context != null) {
			Vibrator virator = (Vibrator) context
					.getSystemService(Context.VIBRATOR_SERVICE);
			// Vibrates for 800 ms as feedback for a theme switch.
			virator.vibrate(800);
		}
	}

	/**
	 * 取消主题刷新广播
	 */
	public void unregisterRefreshReceiver(Launcher launcher) {
		if (launcher != null && refreshReceiver != null) {
			launcher.unregisterReceiver(refreshReceiver);
			refreshReceiver = null;
		}
	}

	/**
	 * 切换下一个主题的标识符
	 */
	public ThemeInfo nextTheme() {
		loadThemeList(false);
		// With a single entry, that entry is returned without moving currentIndex; otherwise the
		// index advances modulo the size, so index 2 in a list of 3 wraps to 0.
		if (themeList.size() == 0)
			return null;
		else if (1 == themeList.size()) {
			return (ThemeInfo) themeList.get(0);
		}
		currentIndex++;
		currentIndex = currentIndex % themeList.size();
		return (ThemeInfo) themeList.get(currentIndex);
	}

	/**
	 * 是否看下可以摇晃切换主题
	 */
	public boolean isShakeEnabled() {
		SharedPreferences sp = ThemeStorage.getApplicationContext().getSharedPreferences(
				"settings", 0);
		// Reads the shake flag from the "settings" preferences that ThemeSettingsActivity edits;
		// it is off by default.
		return sp.getBoolean("settings_theme_shake", false);
	}

}
