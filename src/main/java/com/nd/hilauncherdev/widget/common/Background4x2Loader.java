/*
 * Background worker that fetches the theme's 4x2 widget background drawable and returns it to the
 * view's side.
 */
package com.nd.hilauncherdev.widget.common;

import android.graphics.drawable.Drawable;

import com.nd.hilauncherdev.theme.ThemeManager;

class Background4x2Loader implements Runnable {

    final WidgetCommonBackground4x2 view;

    Background4x2Loader(WidgetCommonBackground4x2 view) {
        this.view = view;
    }

    public void run() {
        final Drawable result = ThemeManager.getThemeDrawable("widget_background4x2");
        // Posting through the view's handler moves the drawable to that handler's thread, where
        // the view may be changed.
        view.handler.post(new Background4x2Applier(this, result));
    }
}
