/*
 * Draws a legend over a TextView: a solid green line followed by one string, then a dashed green
 * line followed by a second string, both on the view's vertical middle. onDraw lets TextView draw
 * first, then builds the paints and draws the legend on top.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.view;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.widget.TextView;

import com.nd.hilauncherdev.kitset.util.ScreenMetrics;

/**
 * 描述：底部图例说明
 */
public class MyBatteryDetailBottomTextView extends TextView {
    /**图例文字的画笔*/
    private Paint textPaint;
    /**实线图例的画笔*/
    private Paint greenPaint;
    /**虚线图例的画笔*/
    private Paint dashPaint;
    /**
     * Kept from whichever constructor ran; used for dp conversion and the legend strings.
     */
    private Context context;

    public MyBatteryDetailBottomTextView(Context context) {
        super(context);
        this.context = context;
    }

    public MyBatteryDetailBottomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public MyBatteryDetailBottomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * Runs on every onDraw, so new paints are built for each frame.
     */
    private void initPaints() {
        textPaint = new Paint();
        textPaint.setColor(Color.BLACK);
        textPaint.setAntiAlias(true);

        greenPaint = new Paint();
        greenPaint.setAntiAlias(true);
        greenPaint.setColor(Color.parseColor("#4ec31b"));
        greenPaint.setStrokeWidth(2);
        greenPaint.setAntiAlias(true);

        dashPaint = new Paint();
        dashPaint.setStyle(Style.STROKE);
        dashPaint.setStrokeWidth(2);
        dashPaint.setColor(Color.parseColor("#4ec31b"));
        // Dash pattern in raw pixels, 5 on and 5 off, so unlike the sample positions it does not
        // scale with density.
        PathEffect pathEffect = new DashPathEffect(new float[]{5, 5,
                5, 5}, 1);
        dashPaint.setPathEffect(pathEffect);
        dashPaint.setAntiAlias(true);
    }

    private void drawLegend(Canvas canvas) {
        // The sample lines sit 5 dp above the vertical centre, which is also the text baseline, so
        // they line up roughly with the middle of the text.
        canvas.drawLine(ScreenMetrics.dpToPx(context, 30), getHeight() / 2 - ScreenMetrics.dpToPx(context, 5),
                ScreenMetrics.dpToPx(context, 60), getHeight() / 2 - ScreenMetrics.dpToPx(context, 5), greenPaint);
        // Fixed dp offsets: the solid sample spans 30 to 60 with its text at 80, the dashed one
        // 140 to 170 with its text at 190.
        canvas.drawText(context.getString(R.string.menu_options_personal_assist_unreach), ScreenMetrics.dpToPx(context, 80), getHeight() / 2, textPaint);

        canvas.drawLine(ScreenMetrics.dpToPx(context, 140), getHeight() / 2 - ScreenMetrics.dpToPx(context, 5),
                ScreenMetrics.dpToPx(context, 170), getHeight() / 2 - ScreenMetrics.dpToPx(context, 5), dashPaint);
        canvas.drawText(context.getString(R.string.menu_options_personal_assist_unreach_hint), ScreenMetrics.dpToPx(context, 190), getHeight() / 2, textPaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // TextView draws first, so the legend is painted over the view's own content.
        super.onDraw(canvas);
        initPaints();
        drawLegend(canvas);
    }

}
