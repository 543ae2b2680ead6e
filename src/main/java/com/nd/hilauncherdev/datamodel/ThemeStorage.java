/*
 * Extends PandaPaths with launcher-wide theme state: directory aliases, icon bitmaps, the current
 * launcher context and many feature flags. Two contexts are kept. The application context is
 * inherited from PandaPaths and set through initialize or setContext, and a theme context is set
 * through setLauncher or setThemeContext; getThemeContextOrDefault prefers the theme context. init
 * creates the storage directories and, once a context exists, measures the label text height. Many
 * feature flags simply return isChinese, so they follow the default locale's language.
 */
package com.nd.hilauncherdev.datamodel;

import com.nd.android.pandahome.hd.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;

import com.nd.hilauncherdev.launcher.IconCache;
import com.nd.hilauncherdev.launcher.Launcher;
import com.nd.hilauncherdev.launcher.LauncherApplication;
import com.nd.hilauncherdev.scene.SceneManager;
import com.nd.hilauncherdev.settings.PersonalSettings;
import com.nd.hilauncherdev.theme.config.ThemeConfig;
import com.nd.hilauncherdev.theme.util.ThemeUtils;

import android.os.Environment;

import java.io.File;
import java.util.Locale;

/**
 * 桌面主题，默认图标等
 */
public class ThemeStorage extends PandaPaths {

	/**
	 * Stays at 33 pixels until measureTextHeight replaces it with the measured line spacing.
	 */
	public static int textHeight = 33; //程序上的字体占有的像素高度

	public static final String BASE_DIR = HD_DIR;
	public static final String DOWNLOAD_DIR = DOWNLOADS_DIR;
	public static final String APK_DIR = DOWNLOADS_DIR;
	public static final String DOWNLOAD_APK_DIR = DOWNLOADS_DIR;
	public static final String WIDGET_APK_DIR = HD_DIR + "/widget/";
	public static final String THEMES_ROOT_DIR = THEMES_DIR;
	public static final String THEME_DIR = THEMES_DIR;
	/**
	 * These mutable copies start equal to the constants above and can be repointed at runtime;
	 * createDirs creates downloadDir from its current value.
	 */
	public static String downloadDir = DOWNLOADS_DIR;
	public static String apkDirectory = DOWNLOADS_DIR;
	public static String apkDownloadDir = DOWNLOADS_DIR;
	public static String widgetDir = WIDGET_APK_DIR;
	public static String pluginDir = HD_DIR + "/plugins/";
	public static String themesDir = THEMES_DIR;
	public static String weatherSkinDir = CLOCK_SKINS_DIR;
	public static String backupDir = BACKUP_DIR;
	/**
	 * Built from the system data directory plus the app package's databases folder, so it does not
	 * depend on external storage.
	 */
	public static String databaseDir = Environment.getDataDirectory() + "/data/com.nd.android.pandahome.hd/databases/";
	private static Context themeContext = null;
	public static Bitmap folderIcon;
	public static Bitmap defaultIcon;
	public static Bitmap emptyIcon;
	private static Bitmap[] randomIcons;
	private static boolean sceneDesktop = false;

	public static void setSceneDesktop(boolean sceneDesktop) {
		ThemeStorage.sceneDesktop = sceneDesktop;
	}

	public static void setThemeContext(Context context) {
		themeContext = context;
	}

	public static Context getThemeContext() {
		return themeContext;
	}

	/**
	 * 桌面界面的Context，桌面未启动时为程序的Context
	 */
	public static Context getThemeContextOrDefault() {
		Context context = getThemeContext();
		// Falls back to the application context from PandaPaths, which is itself null before
		// initialize or setContext.
		return context != null ? context : getContext();
	}

	/**
	 * 记住当前的桌面界面
	 */
	public static void setLauncher(Launcher launcher) {
		// The Launcher activity itself becomes the theme context, so getThemeContextOrDefault and
		// isLoading see it from then on.
		setThemeContext(launcher);
	}

	/**
	 * 桌面创建时准备存储目录和文字高度
	 */
	public static void init() {
		createDirectories();
		// measureTextHeight dereferences getContext(), so it is skipped before a context is set;
		// textHeight then keeps its default.
		if (getContext() != null)
			measureTextHeight();
	}

	/**
	 * 桌面是否正在加载工作区
	 */
	public static boolean isLoading() {
		Context context = getThemeContext();
		// False when no launcher is set or when the theme context is some other kind of Context.
		return context instanceof Launcher && ((Launcher) context).isWorkspaceLoading();
	}

	public static Bitmap getRandomBitmap(Context context) {
		// The four backgrounds are decoded once from the first context passed in and reused by all
		// later calls; each drawable must be a BitmapDrawable or the cast fails.
		if (randomIcons == null) {
			randomIcons = new Bitmap[4];
			randomIcons[0] = ((BitmapDrawable) context.getResources()
					.getDrawable(R.drawable.icon_bg_01)).getBitmap();
			randomIcons[1] = ((BitmapDrawable) context.getResources()
					.getDrawable(R.drawable.icon_bg_02)).getBitmap();
			randomIcons[2] = ((BitmapDrawable) context.getResources()
					.getDrawable(R.drawable.icon_bg_03)).getBitmap();
			randomIcons[3] = ((BitmapDrawable) context.getResources()
					.getDrawable(R.drawable.icon_bg_04)).getBitmap();

		}
		// Math.random() is below 1, so rand is 0 to 3; for example 0.99 * 4 = 3.96 truncates to 3.
		int rand = (int) (Math.random() * 4);

		return randomIcons[rand];
	}

	public static boolean isSceneDesktop() {
		return sceneDesktop;
	}

	public static IconCache getLauncherModel() {
		// Requires setContext to have run and the application context to be a LauncherApplication;
		// otherwise getContext() or the cast fails.
		return ((LauncherApplication) getContext().getApplicationContext()).iconCache;
	}

	/**
	 * 创建目录
	 */
	public static void createDirectories() {
		File file = new File(HD_DIR);
		if (!file.isDirectory()) {
			// mkdirs creates missing parents and its result is ignored, so a missing or read-only
			// card leaves the directories absent without an error.
			file.mkdirs();
		}
		// ".nomedia" is created as a directory under HD_DIR.
		file = new File(NOMEDIA_DIR);
		if (!file.isDirectory()) {
			file.mkdirs();
		}
		file = new File(CLOCK_SKINS_DIR);
		if (!file.isDirectory()) {
			file.mkdirs();
		}
		file = new File(THEMES_DIR);
		if (!file.isDirectory()) {
			file.mkdirs();
		}
		file = new File(THUMBNAIL_DIR);
		if (!file.isDirectory()) {
			file.mkdirs();
		}
	}

	public static String getThemeDirectory() {
		// Creates the ThemeConfig.THEME_PATH directory if needed on each call, then returns that
		// path.
		String themePath = ThemeConfig.THEME_PATH;
		File file = new File(themePath);
		if (!file.isDirectory()) {
			file.mkdirs();
		}
		return themePath;
	}

	/**
	 * 是否使用了大图标
	 */
	public static boolean isCustomThemeActive() {
		// 是否为大图标开关
		if (PersonalSettings.getInstance().isLargeIconSwitchOn()) {
			// Reached only with the large-icon switch on: a resource theme package in use returns
			// true at once, and otherwise the large-icon setting decides.
			boolean usingResourceThemePkg = ThemeUtils.isUsingResourceThemePackage(getContext());
			if (usingResourceThemePkg) {
				return true;
			} else {
				boolean isDefaultThemeEnabled = PersonalSettings.getInstance()
						.isLargeIconEnabled();
				if (!usingResourceThemePkg && isDefaultThemeEnabled) {
					return true;
				}
			}
		}
		return false;
	}

	/*
	 * 测量程序文字高度
	 */
	public static void measureTextHeight() {
		Paint paint = new Paint();
		paint.setTextSize(((LauncherApplication) getContext()
				.getApplicationContext()).getResources().getDimensionPixelSize(
				R.dimen.text_size));
		// getFontMetricsInt(null) returns the font's recommended line spacing in pixels for the
		// text_size dimension, and that value becomes textHeight.
		textHeight = paint.getFontMetricsInt(null);
	}

	/**
	 * Whether setting cards keep the padding of their layout: on screens of 7 inches or more
	 * (tablets) they do; on smaller screens the padding is dropped to give the content the room.
	 * Without a context yet the padding is kept.
	 */
	public static boolean hasCardPadding() {
		Context context = getContext();
		if (context == null) {
			return true;
		}
		return com.nd.hilauncherdev.kitset.util.ScreenMetrics.isLargeScreen(context);
	}

	public static Context getAppContext() {
		// getAppContext, getApplicationContext and getStoredContext all return the same PandaPaths
		// context.
		return getContext();
	}

	public static Context getApplicationContext() {
		return getContext();
	}

	public static Context getStoredContext() {
		return getContext();
	}

	public static void initialize(Context context) {
		setContext(context);
	}

	/**
	 * 创建目录，连同下载目录
	 */
	public static void createDirs() {
		createDirectories();
		// Also creates downloadDir from the mutable field, so a repointed download path is created
		// instead of DOWNLOADS_DIR.
		new File(downloadDir).mkdirs();
	}

	public static String getCurrentThemeId() {
		return ThemeUtils.getCurrentThemeId(getContext());
	}

	public static boolean isDefaultTheme() {
		return ThemeUtils.isDefaultTheme(getContext());
	}

	/**
	 * 系统语言为中文：中文用户才有的功能(百度搜索、热词、导航、直接下载安装包等)以此为准
	 */
	public static boolean isChinese() {
		// Checks only the default Locale's language, so zh_TW and zh_CN both count as Chinese.
		return isChineseLanguage();
	}

	/**
	 * 面向中文用户的市场：默认搜索引擎等按此设定
	 */
	public static boolean isPrimaryMarket() {
		return isChinese();
	}

	/**
	 * 中文用户才有定位等本地服务
	 */
	public static boolean isAvailable() {
		return isChinese();
	}

	/**
	 * 热词只对中文用户开放
	 */
	public static boolean isHotwordEnabled() {
		return isChinese();
	}

	/**
	 * 小部件背景按设置显示
	 */
	public static boolean isWidgetBackgroundEnabled() {
		Context context = getContext();
		// Reads the "settings_widget_background" flag from the private "settings" preferences; the
		// result is false when the flag is absent or no context is set yet.
		return context != null && context.getSharedPreferences("settings", Context.MODE_PRIVATE)
				.getBoolean("settings_widget_background", false);
	}

	public static boolean isChinaRegion() {
		// Compares the country, not the language: zh_TW counts as Chinese for isChinese but not as
		// China region here.
		return "CN".equalsIgnoreCase(Locale.getDefault().getCountry());
	}

	/**
	 * This flag and the ones after it through isReady only delegate to isChinese, so they all
	 * change together with the default locale's language.
	 */
	public static boolean isChineseLocale() {
		return isChinese();
	}

	public static boolean isChineseName() {
		return isChinese();
	}

	public static boolean isChineseVersion() {
		return isChinese();
	}

	public static boolean usePrimaryName() {
		return isChinese();
	}

	public static boolean isEnabled() {
		return isChinese();
	}

	public static boolean isNormalMode() {
		return isChinese();
	}

	public static boolean isNavigationEnabled() {
		return isChinese();
	}

	public static boolean isDirectDownloadEnabled() {
		return isChinese();
	}

	public static boolean isDefaultIconThemed() {
		return isChinese();
	}

	public static boolean isReady() {
		return isChinese();
	}

	/**
	 * 是否使用了情景模式
	 */
	public static boolean isSceneMode() {
		Context context = getContext();
		// Scene mode counts as off without a context, or when SceneManager reports the scene id
		// "-1", compared ignoring case.
		return context != null && !"-1".equalsIgnoreCase(SceneManager.getInstance(context).getCurrentSceneId());
	}
}
