/*
 * Draws a caller-supplied background bitmap stretched into the bounds, unless ThemeUtils reports
 * the icon background as hidden for the theme context from ThemeStorage. That check runs on every
 * draw, so switching themes takes effect without touching the layer. The constructor ignores its
 * Context.
 */
package com.nd.hilauncherdev.app.ui.view.iconmasktextview.layer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.nd.hilauncherdev.app.ui.view.iconmasktextview.IconLayer;
import com.nd.hilauncherdev.app.ui.view.iconmasktextview.base.DrawStrategy;
import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.theme.util.ThemeUtils;

/**
 * 大图标背景层
 */

public class LargeIconBackgroundLayer extends DrawStrategy {

    private Bitmap bitmap;

    private Rect bounds;

    public LargeIconBackgroundLayer(Context context) {
    }

    @Override
    public IconLayer getType() {
        return IconLayer.LargeIconBackgroud;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setBounds(Rect bounds) {
        this.bounds = bounds;
    }

    @Override
    public void onDraw(Canvas canvas) {
        //当前主题不绘制背景
        if (ThemeUtils.isIconBackgroundHidden(ThemeStorage.getThemeContext())) {
            // Returns before the null checks, so nothing is drawn even when the bitmap and bounds
            // are set.
            return;
        }

        if (null != bitmap && null != bounds) {
            canvas.drawBitmap(bitmap, null, bounds, null);
        }
    }
}
