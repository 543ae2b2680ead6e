/*
 * Runnable that fetches the 2x1 widget's theme drawables, calls updateCircles on the widget, and
 * then posts a Widget2x1ApplyThemeTask with those drawables to the widget's refresh handler so
 * they are applied there.
 */
package com.nd.hilauncherdev.widget.cleaner;

import android.graphics.drawable.Drawable;

import com.nd.hilauncherdev.theme.ThemeManager;

class Widget2x1ThemeLoader implements Runnable {

    final CleanerWidget2x1 widget;

    Widget2x1ThemeLoader(CleanerWidget2x1 widget) {
        this.widget = widget;
    }

    public void run() {
        Drawable backgroundDrawable = ThemeManager.getThemeDrawable("widget_cleaner_bg");
        // Becomes the blue circle icon; the two more drawables become the open button's normal and
        // pressed states.
        Drawable progressDrawable = ThemeManager.getThemeDrawable("widget_cleaner_process_bg");
        Drawable moreDrawable = ThemeManager.getThemeDrawable("widget_cleaner_more_normal");
        Drawable morePressedDrawable = ThemeManager.getThemeDrawable("widget_cleaner_more_pressed");

        widget.updateCircles();

        widget.refreshHandler.post(new Widget2x1ApplyThemeTask(this, backgroundDrawable, progressDrawable, moreDrawable, morePressedDrawable));
    }
}
