/*
 * Background task that imports lock-screen and weather data for each theme in the list, then
 * records in the config preferences that this was done. It runs only when
 * OldThemeImporter.isImporting is false, and it keeps that flag set while it works.
 */
package com.nd.hilauncherdev.theme.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Process;

import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.theme.data.ThemeInfo;
import com.nd.hilauncherdev.theme.loader.ThemeLoader;

import java.util.List;

class OldThemeWeatherImportTask implements Runnable {
	private final List themes;
	private final Context context;

	OldThemeWeatherImportTask(List themes, Context context) {
		this.themes = themes;
		this.context = context;
	}

	@Override
	public void run() {
		if (!OldThemeImporter.isImporting) {

			OldThemeImporter.isImporting = true;
			Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
			for (int i = 0; i < themes.size(); i++) {
				// Paths may carry /NOID, and removing it gives the id, so "abc/NOID" becomes
				// "abc".
				String themeId = ((ThemeInfo) themes.get(i)).path.replace("/NOID", "");
				// Themes of type 2 go through importThemeResources, which reads the installed
				// package. The others are loaded from their folder, THEMES_DIR + id + "/".
				if (2 == ((ThemeInfo) themes.get(i)).type) {
					OldThemeImporter.importThemeResources(context, themeId);
					continue;
				}
				ThemeLoader.loadThemeLockBg(themeId);
				ThemeLoader.importScreenLock((new StringBuilder()).append(ThemeStorage.THEMES_DIR).append(themeId)
						.append("/").toString(), themeId);

				ThemeLoader.importWeather((new StringBuilder()).append(ThemeStorage.THEMES_DIR).append(themeId)
						.append("/").toString(), themeId, true);

			}

			SharedPreferences sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
			// commit writes synchronously, which is acceptable on this background thread.
			sp.edit().putBoolean("has_imoprt_old_theme_weather", true).commit();
			OldThemeImporter.isImporting = false;
		}
	}
}
