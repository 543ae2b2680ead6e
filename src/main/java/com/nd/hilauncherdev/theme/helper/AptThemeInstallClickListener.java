/*
 * Handles a click that installs a theme from an apk file path. When installing yields a theme id,
 * it broadcasts that id together with the server theme id and then applies the theme.
 * ThemeIntentHandler creates it for the apply dialog of an "aptpath:" request.
 */
package com.nd.hilauncherdev.theme.helper;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.kitset.util.StringUtils;
import com.nd.hilauncherdev.theme.ThemeManager;

class AptThemeInstallClickListener implements View.OnClickListener {
	private final String apkPath;
	private final String serverThemeID;
	private final Context context;

	AptThemeInstallClickListener(String apkPath, String serverThemeID, Context context) {
		this.apkPath = apkPath;
		this.serverThemeID = serverThemeID;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		// An empty or null id means the install produced no theme, so nothing is broadcast or
		// applied.
		String _themeId = ThemeManager.installAptTheme(apkPath);
		if(!StringUtils.isEmpty(_themeId)){
			Intent intent = new Intent("nd.pandahome.external.response.theme.apt.install");
			intent.putExtra("themeid", _themeId);
			intent.putExtra("serverThemeID",serverThemeID);
			// FLAG_INCLUDE_STOPPED_PACKAGES lets receivers in stopped apps also get this
			// broadcast.
			intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
			context.sendBroadcast(intent);
			ThemeManager.applyThemeWithOutWaitDialog(context,_themeId,true, true, false);
		}
	}
}
