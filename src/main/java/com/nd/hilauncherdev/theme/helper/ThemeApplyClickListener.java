/*
 * Click handler for the apply-theme dialog that applies a theme by id without a wait dialog.
 * ThemeIntentHandler uses it for "apttheme:" requests once the theme is installed.
 */
package com.nd.hilauncherdev.theme.helper;

import android.content.Context;
import android.view.View;

import com.nd.hilauncherdev.theme.ThemeManager;

class ThemeApplyClickListener implements View.OnClickListener {
	private final Context context;
	private final String themeName;

	ThemeApplyClickListener(Context context, String themeName) {
		this.context = context;
		this.themeName = themeName;
	}

	@Override
	public void onClick(View v) {
		ThemeManager.applyThemeWithOutWaitDialog(context, themeName, true, true, false);
	}
}
