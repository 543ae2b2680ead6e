/*
 * Runs on the widget's refresh handler with drawables fetched by Widget1x1ThemeLoader and applies
 * them to the 1x1 widget. It rebuilds paints and layout first, then replaces the background, hint
 * and sector images, sets the percent text color from the theme, and finally asks for a new layout
 * and redraw.
 */
package com.nd.hilauncherdev.widget.cleaner;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.nd.hilauncherdev.kitset.util.BitmapUtils;
import com.nd.hilauncherdev.kitset.util.ColorUtil;
import com.nd.hilauncherdev.theme.ThemeManager;

/**
 * 1x1清理助手P 应用主题
 */
class Widget1x1ApplyThemeTask implements Runnable {

    final Widget1x1ThemeLoader loader;
    private final Drawable boardDrawable;
    private final Drawable circleDrawable;
    private final Drawable sectorDrawable;

    Widget1x1ApplyThemeTask(Widget1x1ThemeLoader loader, Drawable boardDrawable, Drawable circleDrawable,
                            Drawable sectorDrawable) {
        this.loader = loader;
        this.boardDrawable = boardDrawable;
        this.circleDrawable = circleDrawable;
        this.sectorDrawable = sectorDrawable;
    }

    public void run() {
        loader.widget.initPaints();
        loader.widget.updateLayout();

        // The outgoing drawable goes through BitmapUtils.detachCallback before each replacement,
        // and the same pair of steps repeats for the hint and sector views.
        BitmapUtils.detachCallback(loader.widget.backgroundImage.getDrawable());
        loader.widget.backgroundImage.setImageDrawable(boardDrawable);

        BitmapUtils.detachCallback(loader.widget.hintImage.getDrawable());
        loader.widget.hintImage.setImageDrawable(circleDrawable);

        BitmapUtils.detachCallback(loader.widget.sectorView.getDrawable());
        loader.widget.sectorView.setImageDrawable(sectorDrawable);


        String color = ThemeManager.getThemeText("widget_cleaner1x1_clean_percent_text_color");
        // Black is kept when the theme has no text for this key; otherwise the theme string is
        // parsed as a color.
        int textcolor = Color.BLACK;
        if (color != null) {
            textcolor = ColorUtil.parseColor(color);
        }
        loader.widget.percentText.setTextColor(textcolor);

        loader.widget.requestLayout();
        loader.widget.invalidate();
    }
}
