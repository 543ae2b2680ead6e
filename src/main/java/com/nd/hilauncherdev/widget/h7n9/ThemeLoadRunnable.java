/*
 * Loads the widget's themed drawables on a background thread, started by onThemeChanged. It then
 * posts a ThemeApplyRunnable to widget.handler so the views are updated on that handler's thread.
 */
package com.nd.hilauncherdev.widget.h7n9;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.nd.hilauncherdev.theme.ThemeManager;

class ThemeLoadRunnable implements Runnable {
	final H7N9Widget widget;

	ThemeLoadRunnable(H7N9Widget widget) {
		this.widget = widget;
	}

	@Override
	public void run() {
		Drawable db = ThemeManager.getThemeDrawable("widget_h7n9_bottom_bg_normal");
		Drawable dbn = ThemeManager.getThemeDrawable("widget_h7n9_bottom_bg_normal");
		// The pressed background of the refresh area is a fully transparent ColorDrawable, so
		// pressing it shows no highlight.
		Drawable dbp = new ColorDrawable(0);
		Drawable dr = ThemeManager.getThemeDrawable("widget_h7n9_btn_refresh_normal");
		Drawable drn = ThemeManager.getThemeDrawable("widget_h7n9_btn_refresh_pressed");
		Drawable dm = ThemeManager.getThemeDrawable("widget_h7n9_btn_more_normal");
		Drawable dmp = ThemeManager.getThemeDrawable("widget_h7n9_btn_more_pressed");
		
		widget.handler.post(new ThemeApplyRunnable(this, db, dbn, dbp, dr, drn, dm, dmp));
	}
	
}
