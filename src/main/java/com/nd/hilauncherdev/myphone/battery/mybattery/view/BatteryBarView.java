/*
 * Draws a battery gauge: a background, a fill image chosen by level, a frame over it, and a
 * centred percentage. setLevel resets shownPercent to 0, and each onDraw raises it by one and
 * invalidates until it reaches level, so the fill and the number climb from 0 to the target one
 * percent per frame. The fill spans from the bottom margin up to shownPercent of the bar height.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.view;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.nd.hilauncherdev.kitset.util.ScreenMetrics;

/**
 * Description:显示电量的
 */
public class BatteryBarView extends View {
    /**背景图片*/
    private Drawable backgroundDrawable;
    /**按电量高低显示的填充图片*/
    private Drawable highDrawable;
    private Drawable lowDrawable;
    private Drawable midDrawable;
    /**电池显示布局的图片，外壳*/
    private Drawable frameDrawable;
    /**电池电量数字显示的笔*/
    private Paint textPaint;
    /**
     * Margins in px converted from dp once at construction; they inset the fill and frame inside
     * the background.
     */
    private final int topMargin; //in px
    private final int bottomMargin;
    private final int sideMargin;
    /**
     * Target percentage; it also picks the fill: 0 to 20 low, 21 to 69 mid, and anything else, 70
     * and above or negative, high.
     */
    private int level;
    /**电池增长过程显示的电量数字，界面增长效果*/
    private int shownPercent = 0;
    private Context context;

    public BatteryBarView(Context context) {
        super(context);
        sideMargin = ScreenMetrics.dpToPx(context, 14);
        topMargin = ScreenMetrics.dpToPx(context, 13);
        bottomMargin = ScreenMetrics.dpToPx(context, 6);
        this.context = context;
        initDrawables(context);
    }

    public BatteryBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        sideMargin = ScreenMetrics.dpToPx(context, 14);
        topMargin = ScreenMetrics.dpToPx(context, 13);
        bottomMargin = ScreenMetrics.dpToPx(context, 6);
        initDrawables(context);
    }

    public BatteryBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        sideMargin = ScreenMetrics.dpToPx(context, 14);
        topMargin = ScreenMetrics.dpToPx(context, 13);
        bottomMargin = ScreenMetrics.dpToPx(context, 6);
        initDrawables(context);
    }

    /**
     * 初始化所有的布局图片，以及电量数字的笔
     * @param context
     */
    private void initDrawables(Context context) {
        backgroundDrawable = getResources().getDrawable(R.drawable.battery_bg);
        lowDrawable = getResources().getDrawable(R.drawable.battery_low_power);
        midDrawable = getResources().getDrawable(R.drawable.battery_normal_power);
        highDrawable = getResources().getDrawable(R.drawable.battery_high_power);
        frameDrawable = getResources().getDrawable(R.drawable.battery_light);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(ScreenMetrics.dpToPx(context, 20));
    }

    /**
     * 电池电量 level
     * @param level
     */
    public void setLevel(int level) {
        // Restarting from 0 replays the rising animation on every call, even when level is
        // unchanged.
        shownPercent = 0;
        this.level = level;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            backgroundDrawable.setBounds(0, 0, getRight(), getHeight());
            backgroundDrawable.draw(canvas);
            // Height available to the fill between the top and bottom margins.
            int barHeight = getHeight() - topMargin - bottomMargin;

            // Only the fill's top edge moves: topMargin + barHeight * (100 - shownPercent) / 100
            // in integer math. Height 119 px with margins 13 and 6 gives barHeight 100, so
            // shownPercent 40 puts the top at 13 + 60 = 73; at 0 the fill is empty.
            if (level >= 0 && level <= 20) {
                // add low drawable
                lowDrawable.setBounds(sideMargin, topMargin + barHeight * (100 - shownPercent) / 100,
                        getRight() - sideMargin, getHeight() - bottomMargin);
                lowDrawable.draw(canvas);
            } else if (level > 20 && level < 70) {
                // add mid drawable
                midDrawable.setBounds(sideMargin, topMargin + barHeight * (100 - shownPercent) / 100,
                        getRight() - sideMargin, getHeight() - bottomMargin);
                midDrawable.draw(canvas);
            } else {
                // add high drawable
                highDrawable.setBounds(sideMargin, topMargin + barHeight * (100 - shownPercent) / 100,
                        getRight() - sideMargin, getHeight() - bottomMargin);
                highDrawable.draw(canvas);
            }
            // add frame drawable
            frameDrawable.setBounds(sideMargin, topMargin, getRight()
                    - sideMargin, getHeight() - bottomMargin);
            frameDrawable.draw(canvas);

            // add percent text
            String levelText = shownPercent + "%";
            // Centres the text horizontally by subtracting half its measured width.
            int startX = getWidth() / 2 - (int) textPaint.measureText(levelText) / 2;
            // ascent is negative, so -ascent + descent is the text height; half of it is added to
            // the vertical centre to place the baseline.
            int startY = getHeight() / 2 + (int) (-textPaint.ascent() + textPaint.descent()) / 2;
            canvas.drawText(levelText, startX, startY, textPaint);

            // One percent per frame until level; a level above 100 keeps counting past 100, and
            // the fill top then rises above topMargin.
            if (shownPercent < level) {
                shownPercent++;
                invalidate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
