/*
 * Draws one string at (x, y) with a caller-supplied paint, where y is the baseline as
 * Canvas.drawText expects. onDraw hands off to the protected drawText, so subclasses can reuse the
 * empty-text check.
 */
package com.nd.hilauncherdev.app.ui.view.iconmasktextview.layer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.nd.hilauncherdev.app.ui.view.iconmasktextview.IconLayer;
import com.nd.hilauncherdev.app.ui.view.iconmasktextview.base.DrawStrategy;
import com.nd.hilauncherdev.kitset.util.StringUtils;

/**
 * 文字层
 *
 */
public class TextLayer extends DrawStrategy {

    /**
     * 文字显示位置的X轴
     */
    private float x;

    /**
     * 文字显示位置的Y轴
     */
    private float y;

    /**
     * 文字
     */
    private String text;

    /**
     * 画笔
     */
    private Paint paint;

    @Override
    public IconLayer getType() {
        return IconLayer.Text;
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setPaint(Paint paint) {
        this.paint = paint;
    }

    public void setText(String text) {
        this.text = text;
    }


    public void setY(float y) {
        this.y = y;
    }


    @Override
    public void onDraw(Canvas canvas) {
        drawText(canvas);
    }

    protected void drawText(Canvas canvas) {
        // The cast selects the CharSequence overload of StringUtils.isEmpty; text that is empty by
        // that test is skipped, so a paint is needed only when there is text to draw.
        if (!StringUtils.isEmpty((CharSequence) text)) {
            canvas.drawText(text, x, y, paint);
        }
    }
}
