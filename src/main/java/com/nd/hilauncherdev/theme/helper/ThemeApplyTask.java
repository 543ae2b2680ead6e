/*
 * Background task for "pandatheme:" requests. It requests installation of the named theme when it
 * is not yet installed, then applies the theme.
 */
package com.nd.hilauncherdev.theme.helper;

import android.content.Context;

import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.data.ThemeFileUtil;
import com.nd.hilauncherdev.theme.module.apt.AptThemeInstallThread;

import java.util.ArrayList;
import java.util.List;

class ThemeApplyTask implements Runnable {
	private final Context context;
	private final String themeName;
	
	ThemeApplyTask(Context context, String themeName) {
		this.context = context;
		this.themeName = themeName;
	}

	@Override
	public void run() {
		if(!ThemeFileUtil.isThemeInstalled(context, themeName)) {
			List<String> themeIds = new ArrayList<String>();
			themeIds.add(themeName);
			// The install is requested with a one-element list before the apply call, both on this
			// same thread.
			AptThemeInstallThread.startInstall(context, themeIds, 2);
		}
		ThemeManager.applyThemeWithOutWaitDialog(context, themeName,true, true, false);
	
	}
}
