/*
 * Runnable that gathers the 1x1 widget's theme drawables and posts a Widget1x1ApplyThemeTask to
 * the widget's refresh handler, so the views are changed on that handler's thread.
 */
package com.nd.hilauncherdev.widget.cleaner;

import android.graphics.drawable.Drawable;

import com.nd.hilauncherdev.theme.ThemeManager;
import com.nd.hilauncherdev.theme.data.ThemeFileUtil;

/**
 * 1x1清理助手P 主题获取
 */
class Widget1x1ThemeLoader implements Runnable {

    final CleanerWidget1x1 widget;

    Widget1x1ThemeLoader(CleanerWidget1x1 widget) {
        this.widget = widget;
    }

    public void run() {
        Drawable boardDrawable = ThemeFileUtil.getInstance().getThemeResources().findThemeDrawable("widget_cleaner1x1_board", false);
        // With no themed board, the default board is used and hidden is set false; a themed board
        // sets hidden true.
        if (boardDrawable == null) {
            boardDrawable = ThemeFileUtil.getInstance().getThemeResources().getDefaultDrawable("widget_cleaner1x1_board");
            widget.hidden = false;
        } else {
            widget.hidden = true;
        }

        Drawable circleDrawable = ThemeManager.getThemeDrawable("widget_cleaner1x1_clean_circle");
        Drawable sectorDrawable = ThemeManager.getThemeDrawable("widget_cleaner1x1_sector");
        widget.refreshHandler.post(new Widget1x1ApplyThemeTask(this, boardDrawable, circleDrawable, sectorDrawable));
    }
}
