/*
 * Background worker that fetches the theme's switch-shadow drawable for the 4x1 widget background.
 */
package com.nd.hilauncherdev.widget.common;

import android.graphics.drawable.Drawable;

import com.nd.hilauncherdev.theme.ThemeManager;

class SwitchShadowLoader implements Runnable {

    final WidgetCommonBackground4x1 view;

    SwitchShadowLoader(WidgetCommonBackground4x1 view) {
        this.view = view;
    }

    public void run() {
        final Drawable result = ThemeManager.getThemeDrawable("widget_switch_shadow_bg");
        // The result goes through the view's handler so BackgroundApplier sets it on that
        // handler's thread, not on this worker thread.
        view.handler.post(new BackgroundApplier(this, result));
    }
}
