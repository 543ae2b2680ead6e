/*
 * Draws ThemeStorage.defaultIcon stretched to fill the bounds set by the caller. Nothing is drawn
 * while either is null, and the theme bitmap is read again on every draw.
 */
package com.nd.hilauncherdev.app.ui.view.iconmasktextview.layer;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.nd.hilauncherdev.app.ui.view.iconmasktextview.IconLayer;
import com.nd.hilauncherdev.app.ui.view.iconmasktextview.base.DrawStrategy;
import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.kitset.util.PaintFactory;

/**
 * 图标背景层
 *
 */
public class IconBackgroundLayer extends DrawStrategy {

    private Rect bounds;

    @Override
    public IconLayer getType() {
        return IconLayer.IconBackGround;
    }

    public void setBounds(Rect bounds) {
        this.bounds = bounds;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (null != bounds && null != ThemeStorage.defaultIcon) {
            // The paint depends on whether ThemeStorage.emptyIcon exists: getDstOverPaint is used
            // when it does, getPlainPaint when it doesn't, each called with 255.
            canvas.drawBitmap(ThemeStorage.defaultIcon, null, bounds, ThemeStorage.emptyIcon == null ?
                    PaintFactory.getPlainPaint(255) : PaintFactory.getDstOverPaint(255));
        }
    }

}
