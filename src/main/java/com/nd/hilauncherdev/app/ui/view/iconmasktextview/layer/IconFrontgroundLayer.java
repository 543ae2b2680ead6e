/*
 * Draws ThemeStorage.folderIcon stretched into the bounds with no paint, skipping the draw while
 * either is null. The theme bitmap is read on each draw, so a changed folder icon appears on the
 * next draw without touching the layer.
 */
package com.nd.hilauncherdev.app.ui.view.iconmasktextview.layer;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.nd.hilauncherdev.app.ui.view.iconmasktextview.IconLayer;
import com.nd.hilauncherdev.app.ui.view.iconmasktextview.base.DrawStrategy;
import com.nd.hilauncherdev.datamodel.ThemeStorage;

/**
 * 图标前景层
 *
 */
public class IconFrontgroundLayer extends DrawStrategy {

    private Rect bounds;

    @Override
    public IconLayer getType() {
        return IconLayer.IconFrontground;
    }

    public void setBounds(Rect bounds) {
        this.bounds = bounds;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (null != ThemeStorage.folderIcon && null != bounds) {
            canvas.drawBitmap(ThemeStorage.folderIcon, null, bounds, null);
        }
    }


}
