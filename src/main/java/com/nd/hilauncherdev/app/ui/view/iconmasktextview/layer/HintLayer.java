/*
 * Draws a numeric badge whose right edge sits at right and whose top sits at top, and writes the
 * number in white, centred horizontally on the badge. The background bitmap, paint and line height
 * are fixed once in the constructor. The caller sets number, right and top before each draw, and
 * all three start at zero.
 */
package com.nd.hilauncherdev.app.ui.view.iconmasktextview.layer;

import com.nd.android.pandahome.hd.R;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.nd.hilauncherdev.app.ui.view.iconmasktextview.IconLayer;
import com.nd.hilauncherdev.app.ui.view.iconmasktextview.base.DrawStrategy;
import com.nd.hilauncherdev.datamodel.ResourceBitmapCache;
import com.nd.hilauncherdev.datamodel.ThemeStorage;

/**
 * 图标消息提示层
 *
 */
public class HintLayer extends DrawStrategy {

    /**
     * 提示背景图片
     */
    private Bitmap bitmap;
    /**
     * 提示框里填写的数字
     */
    private int number;

    //绘制画笔
    private Paint paint;

    /**
     * 文字行高，不小于主题文字高度
     */
    private int lineHeight;

    /**
     * X coordinate of the badge's right edge; the bitmap's left edge is right minus the bitmap
     * width.
     */
    private int right;

    private int top;

    public HintLayer(Context context) {
        Resources resources = context.getResources();
        bitmap = ResourceBitmapCache.getInstance()
                .getPlaceholderBitmap(resources);
        paint = new Paint();
        paint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.frame_viewpager_tab_textsize));
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        int measureUnit = paint.getFontMetricsInt(null);
        // Takes the larger of the font's line spacing and ThemeStorage.textHeight, so a font
        // spacing of 20 with a theme height of 24 gives 24.
        lineHeight = measureUnit < ThemeStorage.textHeight ? ThemeStorage.textHeight : measureUnit;
    }

    @Override
    public IconLayer getType() {
        return IconLayer.Hint;
    }


    public void setNumber(int number) {
        this.number = number;
    }

    public void setRight(int right) {
        this.right = right;
    }

    public void setTop(int top) {
        this.top = top;
    }

    @Override
    public void onDraw(Canvas canvas) {
        //画到图标层的右上角
        canvas.drawBitmap(bitmap, right - bitmap.getWidth(), top, null);
        //计算开始绘制文字的x位置：背景宽度减去文字宽度，除以2，使文字水平居中
        float bitmapTextwidth = paint.measureText(number + "");
        float bitMapWidth = bitmap.getWidth();
        // Left edge of the badge plus half the spare width: with right 100, bitmap width 30 and
        // text width 10, startX is 70 + 10 = 80.
        float startX = right - bitmap.getWidth() + (bitMapWidth - bitmapTextwidth) / 2;
        //文字开始绘制的y位置
        float startY = top + bitmap.getHeight() / 2 + lineHeight / 3;
        //居中绘制文字
        canvas.drawText(number + "", startX, startY, paint);
    }

}
