/*
 * Background task that requests installation of one theme by id when ThemeFileUtil reports it is
 * not installed. Unlike ThemeApplyTask, it does not apply the theme afterwards.
 * ThemeIntentHandler.installThemeForPackage runs it.
 */
package com.nd.hilauncherdev.theme.helper;

import android.content.Context;

import com.nd.hilauncherdev.theme.data.ThemeFileUtil;
import com.nd.hilauncherdev.theme.module.apt.AptThemeInstallThread;

import java.util.ArrayList;
import java.util.List;

class ThemeInstallTask implements Runnable {
	private final Context context;
	private final String themeName;
	
	ThemeInstallTask(Context context, String themeName) {
		this.context = context;
		this.themeName = themeName;
	}

	@Override
	public void run() {
		if(!ThemeFileUtil.isThemeInstalled(context, themeName)) {
			List<String> themeIds = new ArrayList<String>();
			themeIds.add(themeName);
			AptThemeInstallThread.startInstall(context, themeIds, 2);
		}
	}
}
