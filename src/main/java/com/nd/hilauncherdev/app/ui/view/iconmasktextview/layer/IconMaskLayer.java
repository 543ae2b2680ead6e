/*
 * Draws ThemeStorage.emptyIcon over the bounds using the paint from PaintFactory.getDstInPaint,
 * skipping the draw when either is null. Only the reference to the caller's Rect is kept, so later
 * edits to that Rect move the mask on the next draw.
 */
package com.nd.hilauncherdev.app.ui.view.iconmasktextview.layer;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.nd.hilauncherdev.app.ui.view.iconmasktextview.IconLayer;
import com.nd.hilauncherdev.app.ui.view.iconmasktextview.base.DrawStrategy;
import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.kitset.util.PaintFactory;

/**
 * 图标遮罩层
 *
 */
public class IconMaskLayer extends DrawStrategy {

    private Rect bounds;

    @Override
    public IconLayer getType() {
        return IconLayer.IconMask;
    }

    public void setBounds(Rect bounds) {
        this.bounds = bounds;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (null != ThemeStorage.emptyIcon && null != bounds) {
            canvas.drawBitmap(ThemeStorage.emptyIcon, null, bounds, PaintFactory.getDstInPaint(255));
        }
    }

}
