/*
 * Coordinates importing theme folders found under the themes directory, plus per-theme resource
 * import. startImport records whether to ask the user and then runs ThemeScanThread, which fills
 * pendingFiles. In interactive mode the scan sends message 1 to handler, and the dialog chain
 * (ImportConfirmListener, then ImportStartListener) reinstalls the files. In silent mode the scan
 * reinstalls them itself and may post a notification offering the old theme. The static helpers
 * copy lock-screen backgrounds and weather data out of themes, and the weather task uses
 * isImporting as a shared run flag.
 */
package com.nd.hilauncherdev.theme.helper;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.framework.view.dialog.CustomDialog;
import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.kitset.util.ThreadUtils;
import com.nd.hilauncherdev.kitset.util.ToastNotifier;
import com.nd.hilauncherdev.theme.data.ThemeFileUtil;
import com.nd.hilauncherdev.theme.loader.ThemeLoader;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class OldThemeImporter {

	/**
	 * Theme folders (File) that the scan found uninstalled and not matched by hash. The list is
	 * set to null after an import has run.
	 */
	List pendingFiles = new ArrayList();

	/**
	 * Folder paths that the scan skipped as hash duplicates, added by PendingThemeThread.
	 */
	List scannedPaths = new ArrayList();

	/**
	 * Set while OldThemeWeatherImportTask runs, so a run that starts meanwhile does nothing.
	 */
	public static boolean isImporting = false;

	Context context;

	/**
	 * Created in the field initializer, so the handler is bound to the looper of the thread that
	 * constructs this importer.
	 */
	Handler handler = new ImportDialogHandler(this);

	CustomDialog importDialog;

	/**
	 * Chooses between prompting the user and importing silently. startImport sets it before the
	 * scan starts.
	 */
	boolean interactive;

	private ThemeScanThread scanThread;

	/**
	 * When true, ImportStartListener reapplies the previously used theme after an interactive
	 * import.
	 */
	boolean restoreOldTheme;

	//更新旧主题的天气
	public static void importOldThemeWeather(Context context,List installedThemes) {
		// The flag defaults to true when unset, so the task is scheduled only after something
		// stores false under has_imoprt_old_theme_weather. The task itself stores true when it
		// finishes.
		SharedPreferences sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		if (sp.getBoolean("has_imoprt_old_theme_weather", true)) {
			return;
		}
		// A null list means every theme returned by ThemeFileUtil.getAllThemes is processed.
		if (installedThemes == null) {
			installedThemes = ThemeFileUtil.getAllThemes();
		}
		if (installedThemes != null) {
			ThreadUtils.execute(new OldThemeWeatherImportTask(installedThemes, context));
		}
	}

	/**
	 * Copies resources from the installed package named themeId. A panda_lock_main_background
	 * drawable becomes screenlock/lock_bg.jpg in the theme's folder, and a raw weather resource is
	 * imported through ThemeLoader.
	 */
	public static void importThemeResources(Context context, String themeId) {
		Context themeContext = null;
		try {
			// If the package is not found, the error is printed and the method does nothing else.
			themeContext = context.createPackageContext(themeId, 0);
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
		if (themeContext != null) {
			int resID;
			InputStream is;

			resID = themeContext.getResources().getIdentifier("panda_lock_main_background", "drawable", themeId);
			if (resID != 0) {
				String themeBgDir = ThemeStorage.THEMES_DIR + themeId + "/screenlock/";
				String themeBgName = themeBgDir + "lock_bg.jpg";
				// An existing lock_bg.jpg is kept, so repeated imports do not rewrite it.
				if (!new File(themeBgName).exists()) {
					is = themeContext.getResources().openRawResource(resID);
					File filePath = new File(themeBgDir);
					if (!filePath.isDirectory()) {
						filePath.mkdirs();
					}
					FileUtil.saveStream(is, themeBgDir + "lock_bg.jpg");
				}

			}

			resID = themeContext.getResources().getIdentifier("weather", "raw", themeId);
			if (resID != 0) {
				is = themeContext.getResources().openRawResource(resID);
				String weatherDirPath = ThemeStorage.getThemeDirectory();
				String weatherPath = weatherDirPath + "weather.nwa";
				// weather.nwa is written into the theme directory only for this import and is
				// deleted right after ThemeLoader reads it.
				if (!new File(weatherPath).exists()) {
					FileUtil.saveStream(is, weatherPath);
				}
				ThemeLoader.importWeather(weatherDirPath, themeId, false);
				FileUtil.deleteFile(weatherPath);
			}
		}
	}

	/**
	 * Posts a notification whose intent carries the apply-old-theme action. ThemeScanThread calls
	 * this after a silent import.
	 */
	public void showApplyOldThemeDialog() {

		Intent intent = new Intent("com.nd.pandahome.internal.apply.oldtheme");
		ToastNotifier.showNotification(context, R.drawable.logo_mini, R.string.apply_old_theme_title,
				R.string.message_apply_old_theme, intent);
	}

	public OldThemeImporter(Context context, boolean restoreOldTheme) {
		this.context = context;
		this.restoreOldTheme = restoreOldTheme;
	}

	/**
	 * Each call starts a fresh ThemeScanThread and keeps a reference to it in scanThread.
	 */
	public void startImport(boolean interactive) {
		this.interactive = interactive;
		scanThread = new ThemeScanThread(this);
		scanThread.start();
	}

}
