/*
 * Circular progress and play/pause control. It draws a grey disc, then a blue sector for progress
 * (or a 45-degree sector offset by bufferAngle while buffering), then a light inner disc, then
 * blue pause bars or a play triangle. The setters only store values and never invalidate, so
 * callers must trigger a redraw. onMeasure derives the radius and icon bounds from the measured
 * size.
 */
package com.nd.hilauncherdev.myphone.myring.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ProgressView extends View {
    /** 画笔工具 */
    private Paint paint;
    /** 矩形框,用于绘制扇形和暂停按钮 */
    private RectF rect;
    /** 播放按钮的三角形 */
    private Path path;
    /** 暂停按钮 */
    private boolean pauseIcon;
    /**半径*/
    private float radius;
    /** 扇形角度 */
    private float sweepAngle = 0f;
    /** 缓冲时转动的扇形的起始角度 */
    private float bufferAngle = 0f;
    /**是否绘制从该角度开始的固定45度扇形*/
    private boolean highlight;
    /**绘制暂停时，矩形的顶点位置*/
    private float pointStart;
    /**绘制暂停时，矩形的终点位置*/
    private float pointEnd;
    /** 总时长 */
    private float max;
    /** 当前播放位置 */
    private float progress;
    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(15);

        rect = new RectF();
        path = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Progress is clamped to max and scaled to degrees; for example, progress 30 of max 120
        // gives 90 degrees. Buffering or a non-positive max leaves no progress sweep.
        sweepAngle = highlight ? 0f : (max > 0 ? 360f * Math.min(progress, max) / max : 0f);
        //绘制背景圆
        paint.setColor(Color.parseColor("#c8c8c8"));
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        canvas.drawCircle(radius,radius, radius, paint);

        paint.setColor(Color.parseColor("#2f8fe8"));
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        //绘制扇形
        rect.set(0.0f, 0.0f, radius*2, radius*2);
        // Arcs start at -90 degrees, the top of the circle, and sweep clockwise.
        if (highlight){
            canvas.drawArc(rect, -90f+bufferAngle, 45f, true, paint);
        }
        else{
            canvas.drawArc(rect, -90f, sweepAngle, true, paint);
        }
        //绘制中间小圆
        paint.setColor(Color.parseColor("#eeeeed"));
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        // The inner disc is 5 px smaller, leaving a 5 px ring of the sector visible.
        canvas.drawCircle(radius, radius, radius-5, paint);

        //画播放或者暂停的按钮
        paint.setColor(Color.parseColor("#2f8fe8"));
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);

        // The pause icon is two bars, each a third of the icon box wide, with a third-wide gap
        // between them.
        if(pauseIcon) {
            //画暂停
            rect.set(pointStart, pointStart, pointStart+(pointEnd-pointStart)/3, pointEnd);
            canvas.drawRect(rect, paint);
            rect.set(pointStart+(pointEnd-pointStart)*2/3, pointStart, pointEnd, pointEnd);
            canvas.drawRect(rect, paint);
        } else {
            //画播放
            path.reset();
            // The play triangle has a vertical left edge and points right to the box's vertical
            // midpoint.
            path.moveTo(pointStart, pointStart);
            path.lineTo(pointStart, pointEnd);
            path.lineTo(pointEnd, pointStart+(pointEnd-pointStart)/2);
            path.close();
            canvas.drawPath(path, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int mw = MeasureSpec.getSize(widthMeasureSpec);
        // The radius is half the smaller of width and height. The icon box spans 0.7r to 1.3r; for
        // example, a size of 100 gives radius 50, pointStart 35 and pointEnd 65.
        if(mw != this.radius) {
            this.radius = mw;

            int mh = MeasureSpec.getSize(heightMeasureSpec);
            if(mh < radius) {
                radius = mh;
            }
            this.radius = this.radius/2;
            pointStart = radius/2+radius/5;
            pointEnd = radius*3/2 - radius/5;
        }

    }

    public void setMax(float max) {
        this.max = max;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    /**
     * 列表重绘时恢复的当前播放位置
     */
    public void setScrollOffset(int offset) {
        // Stores the same progress field as setProgress, taking an int.
        this.progress = offset;
    }

    /** 缓冲中时显示转动的扇形 */
    public void setBuffering(boolean buffering) {
        this.highlight = buffering;
    }

    public void setBufferProgress(int percent) {
        // For example, 25 percent gives a 90-degree offset for the buffering sector.
        this.bufferAngle = 360f * percent / 100;
    }

    /** 播放中显示暂停按钮 */
    public void setPlaying(boolean playing) {
        this.pauseIcon = playing;
    }
}
