/*
 * Plots a percentage series as a line chart: a grey plot area, horizontal grid rows labelled 0 to
 * 100%, a vertical line at each of 49 x positions, a translucent area under the curve, and ringed
 * dots at intervals. setValues parses the strings, treats "0" as a missing reading, fills it by
 * linear interpolation toward the next non-zero reading or holds the previous value near the end,
 * remembers the missing indexes and redraws. drawChart recomputes spacing from the view size on
 * every draw and dashes each segment that starts at a missing point. setValues must run before the
 * first draw, since drawChart reads values and missingPoints.
 */
package com.nd.hilauncherdev.myphone.battery.mybattery.view;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.util.AttributeSet;
import android.view.View;

import com.nd.hilauncherdev.kitset.util.ScreenMetrics;

import java.util.HashMap;

public class MyBatteryChartView extends View {

    private Context context;
    private Paint axisPaint;
    /**网格线画笔*/
    private Paint gridPaint;
    private Paint barPaint;
    private Paint circlePaint;
    /**y轴文字显示颜色*/
    private Paint yLabelPaint;
    /**x轴文字显示颜色*/
    private Paint xLabelPaint;
    private Paint linePaint;
    private Paint dashPaint;
    /**各数据点的电量百分比*/
    private int[] values;
    /**数据为0（缺失）的点的下标，这些点用虚线连接*/
    private HashMap missingPoints;
    /**
     * Time labels, one per labelInterval positions; there must be at least (xPointCount - 1) /
     * labelInterval + 1 of them, five with the defaults.
     */
    public String[] timeLabels = {"0.00", "6.00", "12.00", "18.00", "24.00"};

    /**
     * Number of horizontal grid rows, giving yLabelCount - 1 equal bands.
     */
    private int yLabelCount = 6;
    /**x轴上数据点的个数*/
    private int xPointCount = 49;
    /**每隔多少个点画一个圆点*/
    private int circleInterval = 6;
    /**每隔多少个点显示一个X轴标签*/
    private int labelInterval = 12;
    /**
     * Multiplier on the 100% used for y labels.
     */
    private int scale = 1;
    /**左、右边距*/
    private float leftMargin = 70, rightMargin = 30;
    /**上、下边距*/
    private float bottomMargin = 60, topMargin = 40;
    /**决定整体电量曲线高度显示高度的一个参数*/
    private float plotHeight;
    /**决定电量曲线宽度的一个参数*/
    private float plotWidth;
    /**y轴上刻度显示间的距离*/
    private float yStep;
    /**x轴上相邻数据点间的距离*/
    private float xStep;

    public MyBatteryChartView(Context context) {
        super(context);
        initPaints(context);
    }

    public MyBatteryChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    public MyBatteryChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints(context);
    }

    /**
     * 计算电量曲线显示
     */
    private void computeLayout() {
        plotHeight = getHeight() - bottomMargin - topMargin;
        yStep = plotHeight / (yLabelCount - 1);
        plotWidth = getWidth() - leftMargin - rightMargin;
        // Margins are raw pixels. A view 550 by 300 px gives plotWidth 450, xStep 450 / 48 =
        // 9.375, plotHeight 200 and yStep 40.
        xStep = plotWidth / (xPointCount - 1);
    }

    private void initPaints(Context context) {
        this.context = context;
        this.setBackgroundColor(Color.WHITE);

        // Thin 0.3 dp white line, used for the vertical line at every x position.
        axisPaint = new Paint();
        axisPaint.setAntiAlias(true);
        axisPaint.setColor(Color.WHITE);
        axisPaint.setStrokeWidth(ScreenMetrics.dpToPx(this.context, 0.3f));
        axisPaint.setAntiAlias(true);

        //网格线颜色是 白
        gridPaint = new Paint();
        gridPaint.setAntiAlias(true);
        gridPaint.setColor(Color.WHITE);
        gridPaint.setStrokeWidth(ScreenMetrics.dpToPx(this.context, 2));
        gridPaint.setAntiAlias(true);

        barPaint = new Paint();
        barPaint.setColor(Color.parseColor("#33B5E5"));
        barPaint.setStrokeWidth(ScreenMetrics.dpToPx(this.context, 15));
        barPaint.setAntiAlias(true);

        circlePaint = new Paint();
        circlePaint.setColor(Color.WHITE);
        circlePaint.setStrokeWidth(ScreenMetrics.dpToPx(this.context, 20));
        circlePaint.setAntiAlias(true);

        yLabelPaint = new Paint();
        yLabelPaint.setColor(Color.parseColor("#333333"));
        yLabelPaint.setTextAlign(Align.RIGHT);
        yLabelPaint.setAntiAlias(true);

        xLabelPaint = new Paint();
        //x轴文字显示颜色是 绿
        xLabelPaint.setColor(Color.parseColor("#4ec31b"));
        xLabelPaint.setTextAlign(Align.CENTER);
        xLabelPaint.setAntiAlias(true);

        linePaint = new Paint();
        linePaint.setColor(Color.parseColor("#33B5E5"));
        linePaint.setStrokeWidth(ScreenMetrics.dpToPx(this.context, 2));
        linePaint.setAntiAlias(true);

        dashPaint = new Paint();
        dashPaint.setStyle(Style.STROKE);
        dashPaint.setStrokeWidth(ScreenMetrics.dpToPx(this.context, 2));
        dashPaint.setColor(Color.parseColor("#33B5E5"));
        // Dashes of 3 dp on, 3 dp off, starting 1 px into the pattern.
        PathEffect pathEffect = new DashPathEffect(new float[]{ScreenMetrics.dpToPx(this.context, 3), ScreenMetrics.dpToPx(this.context, 3),
                ScreenMetrics.dpToPx(this.context, 3), ScreenMetrics.dpToPx(this.context, 3)}, 1);
        dashPaint.setPathEffect(pathEffect);
        dashPaint.setAntiAlias(true);
    }

    private void drawChart(Canvas canvas) {
        ShapeDrawable mDrawable;

        // compute the layout parameters
        computeLayout();

        // draw the battery chart's border
        Path mPathArr = new Path();
        // Closed path around the plot rectangle, painted grey as the chart backdrop.
        mPathArr.moveTo(leftMargin, topMargin + plotHeight);
        mPathArr.lineTo(leftMargin, topMargin);
        mPathArr.lineTo(leftMargin + plotWidth, topMargin);
        mPathArr.lineTo(leftMargin + plotWidth, topMargin + plotHeight);
        mPathArr.lineTo(leftMargin + plotWidth, topMargin + plotHeight);
        mPathArr.close();

        // The standard size equals the bounds set below, so PathShape draws the path at 1:1 scale.
        mDrawable = new ShapeDrawable(new PathShape(mPathArr, leftMargin * 2 + plotWidth, bottomMargin + topMargin + plotHeight));
        mDrawable.getPaint().setColor(Color.parseColor("#C8C8C8"));

        mDrawable.setBounds(0, 0,  (int) (leftMargin * 2 + plotWidth), (int) (bottomMargin + topMargin + plotHeight));
        mDrawable.draw(canvas);

        // draw y labels
        canvas.drawText(context.getString(R.string.menu_set_default_launcher), leftMargin - 20, topMargin / 2, yLabelPaint);
        // Row i sits at topMargin + i * yStep with label (5 - i) * 100 / 5, so the top row reads
        // 100% and the bottom 0% in steps of 20%.
        for (int i = 0; i < yLabelCount; i++) {
            // draw grid
            canvas.drawLine(leftMargin, topMargin + i * yStep, leftMargin + plotWidth, topMargin + i * yStep, gridPaint);

            // draw y label
            canvas.drawText((yLabelCount - 1 - i) * (100 * scale) / (yLabelCount - 1) + "%", leftMargin - 20, topMargin + i * yStep, yLabelPaint);
        }

        // Fill path starts at the bottom-left and rises to the first value; y = topMargin + (1 - v
        // / 100) * plotHeight, so v 75 with plotHeight 200 and topMargin 40 gives 90.
        Path mPathLine = new Path();
        mPathLine.moveTo(leftMargin, topMargin + plotHeight);
        mPathLine .lineTo(leftMargin, (1 - values[0] / 100f) * plotHeight + topMargin);

        // draw X labels
        int mIndex = 0;
        // Only the first xPointCount values can be plotted; a shorter series leaves the rest of
        // the axis empty.
        for (int i = 0; i < xPointCount; i++) {
            // draw grid
            canvas.drawLine(leftMargin + xStep * i, topMargin, leftMargin + xStep * i, topMargin + plotHeight, axisPaint);
            xLabelPaint.setTextAlign(Align.CENTER);

            // From index 1, each point extends the fill path and draws the segment from the
            // previous point.
            if ((i > 0) && (i < values.length)) {

                mPathLine.lineTo(leftMargin + xStep * i, (1 - values[i] / 100f) * plotHeight + topMargin);

                // A segment is dashed when its starting point i - 1 was a missing reading; the
                // keys are boxed Integer indexes, so get(i - 1) autoboxes to match.
                if (missingPoints.get(i-1) != null) {
                    canvas.drawLine(leftMargin + xStep * (i - 1), (1 - values[i - 1] / 100f) * plotHeight + topMargin,
                            leftMargin + xStep * i, (1 - values[i] / 100f) * plotHeight + topMargin, dashPaint);
                } else {
                    canvas.drawLine(leftMargin + xStep * (i - 1), (1 - values[i - 1] / 100f) * plotHeight + topMargin,
                            leftMargin + xStep * i, (1 - values[i] / 100f) * plotHeight + topMargin, linePaint);
                }

            }

            // draw x label
            if ((i % labelInterval) == 0) {
                // Positions 0, 12, 24, 36 and 48 with the defaults get the next time label and a
                // heavier grid line.
                canvas.drawText(timeLabels[mIndex], leftMargin + xStep * i, (float) (topMargin + plotHeight + (bottomMargin * 0.5)), xLabelPaint);
                canvas.drawLine(leftMargin + xStep * i, topMargin, leftMargin + xStep * i, topMargin + plotHeight, gridPaint);
                mIndex++;
            }

            // At the last value the path drops to the axis and returns to the left edge, so
            // close() yields the area under the curve.
            if (i == (values.length - 1)) {
                mPathLine.lineTo(leftMargin + xStep * i, topMargin + plotHeight);
                mPathLine.lineTo(leftMargin, topMargin + plotHeight);
            }
        }

        mPathLine.close();

        ShapeDrawable mCourseDrawable = new ShapeDrawable(new PathShape(mPathLine, leftMargin * 2 + plotWidth, bottomMargin + topMargin + plotHeight));
        // The line colour with a leading alpha byte, so the area is translucent.
        mCourseDrawable.getPaint().setColor(Color.parseColor("#6033B5E5"));

        mCourseDrawable.setBounds(0, 0, (int) (leftMargin * 2 + plotWidth), (int) (bottomMargin + topMargin + plotHeight));
        mCourseDrawable.draw(canvas);

        // Dots are drawn in a second pass so they sit over the fill: at every circleInterval-th
        // index from 6 on and at the last value, a 5 dp white disc under a 3 dp blue one.
        for (int i = 0; i < xPointCount; i++) {
            float mx = leftMargin + xStep * i;

            if (((i > 1) && (i < values.length) && (i % circleInterval) == 0) || i == (values.length - 1)) {
                // draw circle background with white color.
                canvas.drawCircle(mx, (1 - values[i] / 100f) * plotHeight + topMargin, ScreenMetrics.dpToPx(context, 5), circlePaint);

                // draw circle
                canvas.drawCircle(mx, (1 - values[i] / 100f) * plotHeight + topMargin, ScreenMetrics.dpToPx(context, 3), barPaint);
            }
        }
    }

    /**
     * Any entry other than "0" must parse as an int, or parseInt throws NumberFormatException.
     */
    public void setValues(String[] data) {
        values = new int[data.length];
        missingPoints = new HashMap();
        for (int i = 0; i < data.length; i++) {
            if ("0".equals(data[i])) {
                missingPoints.put(i, i);
                // A leading zero stays 0 and is not interpolated.
                if (i == 0) {
                    values[i] = 0;
                } else {
                    // A trailing zero repeats the previous value; as it is the last index, break
                    // only ends the loop.
                    if (data.length - 1 == i) {
                        values[i] = values[i - 1];
                        break;
                    }
                    // Scan forward for the next non-zero entry, stopping at the last index.
                    int mLastIndex = i + 1;
                    while (mLastIndex < (data.length - 1)
                            && "0".equals(data[mLastIndex])) {
                        mLastIndex++;
                    }
                    // If the run of zeros reaches the end, the target is the previous value, so
                    // the gap is held flat.
                    int mLastVal = (mLastIndex == (data.length - 1) && "0".equals(data[mLastIndex])) ? values[i - 1] : Integer.parseInt(data[mLastIndex]);
                    // Linear step from the previous value toward the target over mLastIndex - (i -
                    // 1) intervals, in integer division: 50, 0, 0, 80 becomes 50, 60, 70, 80.
                    values[i] = values[i - 1] + ((mLastVal - values[i - 1]) / ((mLastIndex - (i - 1))));
                }
            } else {
                values[i] = Integer.parseInt((data[i]));
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawChart(canvas);
        super.onDraw(canvas);
    }
}
