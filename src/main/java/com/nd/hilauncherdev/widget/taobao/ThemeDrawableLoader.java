/*
 * A background task that reads four drawables from the current theme. It then posts a
 * DrawableUpdater to the widget's handler, so the views are changed on that handler's thread.
 */
package com.nd.hilauncherdev.widget.taobao;

import android.graphics.drawable.Drawable;

import com.nd.hilauncherdev.theme.ThemeManager;

class ThemeDrawableLoader implements Runnable {
	final TaobaoWidget widget;
    ThemeDrawableLoader(TaobaoWidget widget) {
		super();
		this.widget = widget;
	}

	public void run() {

        final Drawable logoDrawable = ThemeManager.getThemeDrawable("widget_taobao_logo");
        final Drawable chargeDrawable = ThemeManager.getThemeDrawable("widget_taobao_charge");
        final Drawable lottDrawable = ThemeManager.getThemeDrawable("widget_taobao_lott");
        final Drawable searchBgDrawable = ThemeManager.getThemeDrawable("widget_search_input_bg");

        // Only the loaded drawables cross threads here; the posted runnable is the one that
        // touches the widget's views.
        widget.handler.post(new DrawableUpdater(this, logoDrawable, chargeDrawable, lottDrawable, searchBgDrawable));
    }

}
