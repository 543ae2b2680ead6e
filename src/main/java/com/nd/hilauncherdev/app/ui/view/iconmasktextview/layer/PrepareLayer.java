/*
 * Changes canvas state instead of drawing: it installs a draw filter that adds anti-aliasing and
 * bitmap filtering, then scales by scale around (pivotX, 0). Canvas state persists, so only layers
 * drawn after this one are affected.
 */
package com.nd.hilauncherdev.app.ui.view.iconmasktextview.layer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;

import com.nd.hilauncherdev.app.ui.view.iconmasktextview.IconLayer;
import com.nd.hilauncherdev.app.ui.view.iconmasktextview.base.DrawStrategy;

/**
 * 准备层，设置抗锯齿及缩放
 *
 */
public class PrepareLayer extends DrawStrategy {

    //缩放比例
    private float scale;

    //缩放点pivotX
    private float pivotX;
    
    @Override
    public IconLayer getType() {
        return IconLayer.Prepare;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setPivotX(float pivotX) {
        this.pivotX = pivotX;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 设置抗锯齿滤镜
        PaintFlagsDrawFilter pfd = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        canvas.setDrawFilter(pfd);
        // A scale of -1 means "do not scale". Pivot y is 0, so the top edge stays put: with scale
        // 0.8 and pivotX 50, x 100 maps to 50 + 50 × 0.8 = 90.
        if (-1f != scale) {
            canvas.scale(scale, scale, pivotX, 0);
        }
    }

}
