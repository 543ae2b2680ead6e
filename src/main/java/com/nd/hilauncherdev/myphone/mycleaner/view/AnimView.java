/*
 * Custom view that draws the cleaner's round button and its animations from the state field. In
 * state 1 it handles touches itself: pressing swaps in a pressed ring image, and releasing inside
 * the ring's square calls the listener given to setOnRingClickListener. After setViewState, state
 * 2 draws a progress arc, the percent text and a rotating image and keeps requesting frames, while
 * state 3 draws the finish image and four colored sectors from setSectorValues. Ring geometry is
 * computed once, on the first draw.
 */
package com.nd.hilauncherdev.myphone.mycleaner.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.kitset.util.ScreenMetrics;

/**
 * 清理动画加载视图
 */
public class AnimView extends View {

    /**
     * 内环内边距
     */
    private int ringInset;

    /**
     * 内环像素宽度
     */
    private int ringWidth;

    /**
     * 内环像素高度
     */
    private int ringHeight;

    /**
     * 边缘左边界
     */
    private float leftBound;

    /**
     * 边缘上边界
     */
    private float topBound;

    /**
     * 边缘右边界
     */
    private float rightBound;

    /**
     * 边缘下边界
     */
    private float bottomBound;

    /**
     * 状态值;0表示初始状态为不可点击状态，1表示初始状态，2表示点击后状态，3表示收尾状态
     */
    private int state = 0;

    private Drawable bgDrawable;

    private Drawable centerDrawable;

    /**
     * dispatchTouchEvent switches this between the normal image and the pressed image.
     */
    private Drawable ringDrawable;

    /**
     * 清理进度加载背景
     */
    private Drawable cleaningDrawable;

    /**
     * 完成背景
     */
    private Drawable finishDrawable;

    /**
     * Four percentages, one per sector drawn in state 3; setSectorValues stores the caller's array
     * itself.
     */
    private int[] sectorValues;

    /**
     * Spin angle of the cleaning image in degrees, raised by 10 on each state-2 frame and kept
     * below 360.
     */
    private int rotation;

    /**
     * 圆环中心y坐标
     */
    private int centerY;

    /**
     * 圆环中心x坐标
     */
    private int centerX;

    /**
     * 视图像素宽度
     */
    private int viewWidth;

    /**
     * 视图像素高度
     */
    private int viewHeight;

    /**
     * 只第一次有用
     */
    private boolean firstLayout = true;
    /**
     * Shared by the arcs and the text; the arc helpers switch it to stroke and then back to fill
     * with width 3, so later text drawing is not affected.
     */
    private Paint paint;
    private int textWidth;
    private int textHeight;
    private String progressText;
    private int progress;

    /**
     * Top-left corner of the ring's square inside the view, set by updateBounds.
     */
    private int offsetX;
    private int offsetY;
    private View.OnClickListener ringClickListener;
    /**
     * True while a touch is down in state 1; onDraw then adds the ring image over the background.
     */
    private boolean pressed = false;

    /**
     * Running start angle while drawSectors lays the sectors end to end; it is reset to 0 after
     * each pass.
     */
    private float sectorStart = 0f;
    private float animProgress = 0f;

    /**
     * Every constructor loads the drawables and the paint through initResources, which also moves
     * state from 0 to 1.
     */
    public AnimView(Context context) {
        super(context);
        initResources();
    }

    public AnimView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initResources();
    }

    public AnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initResources();
    }

     /**
     * 画出进度百分比
     */
    private void drawProgressText(Canvas canvas) {
        // The text width is measured on every call, so the text stays centered horizontally
        // whatever its digit count.
        paint.setColor(Color.parseColor("#059e00"));
        progressText = progress + "%";
        textWidth = (int) paint.measureText(progressText, 0, progressText.length());
        canvas.drawText(progressText, centerX - textWidth / 2, centerY + textHeight / 2, paint);
    }

    private void initResources() {
        final Resources res = getResources();
        ringInset = 3;

        bgDrawable = res.getDrawable(R.drawable.mycleaner_anim_view_bg);
        ringDrawable = res.getDrawable(R.drawable.mycleaner_anim_view_be);
        cleaningDrawable = res.getDrawable(R.drawable.mycleaner_anim_view_cleaning);
        finishDrawable = res.getDrawable(R.drawable.mycleaner_anim_view_finish);
        centerDrawable = res.getDrawable(R.drawable.mycleaner_anim_view_center_bg);
        // The ring starts at 100dp square; updateBounds later shrinks it to fit the view.
        ringHeight = ringWidth = ScreenMetrics.dpToPx(mContext, 100.0F);
        state = 1;
        rotation = 0;

        paint = new Paint();
        paint.setColor(Color.parseColor("#059e00"));
        paint.setAntiAlias(true);
        paint.setStrokeWidth(3);
        paint.setTextSize(ScreenMetrics.dpToPx(mContext, 18.0F));
        paint.setStyle(Paint.Style.FILL);

        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        textHeight = (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent) - 10;
    }

    /**
     * 绘制扫描进度环
     */
    private void drawProgressRing(Canvas canvas) {
        // Stroke is 7dp wide; the oval is inset by ringInset plus half the stroke so the whole
        // stroke stays inside the ring image.
        float sectorValue = ScreenMetrics.dpToPx(mContext, 7.0F);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(sectorValue);
        float rect = ringInset + sectorValue / 2;
        RectF rectF = new RectF(centerX - ringWidth / 2 + rect, centerY - ringHeight / 2 + rect, centerX + ringWidth / 2 - rect, centerY + ringHeight / 2 - rect);
        paint.setColor(Color.parseColor("#059e00"));
        // Starts at -90 degrees (the top) and sweeps clockwise by progress times 3.6; e.g.
        // progress 25 draws a quarter ring.
        canvas.drawArc(rectF, -90, progress * 360f / 100f, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(3);
    }

    /**
     * 更新圆环坐标
     */
    private void updateBounds() {
        // Runs only on the first draw, so a later size change keeps the old geometry. E.g. a
        // 400x300 view with no padding and a 300px ring keeps 300, loses 3 to ringInset to give
        // 297, then offsetX 51, offsetY 1, center (199,149) and horizontal bounds 50.5 to 347.5.
        if(firstLayout){
            firstLayout = false;
            viewHeight = getHeight() - getPaddingBottom() - getPaddingTop();
            viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
            if (ringWidth > viewWidth) {
                ringWidth = viewWidth;
            }
            if (ringHeight > viewHeight) {
                ringHeight = viewHeight;
            }
            // Keeps the ring square by using the smaller side.
            if (ringWidth < ringHeight) {
                ringHeight = ringWidth;
            } else {
                ringWidth = ringHeight;
            }
            // 画笔宽度影响, 缩一个宽度占位进来.
            ringWidth -= ringInset;
            ringHeight = ringWidth;
            offsetX = (viewWidth - ringWidth) / 2;
            offsetY = (viewHeight - ringHeight) / 2;
            if(offsetX < 0){
                offsetX = 0;
            }
            if(offsetY < 0){
                offsetY = 0;
            }
            centerX = offsetX + ringWidth / 2;
            centerY = offsetY + ringHeight / 2;
            rightBound = centerX + ringWidth / 2f;
            leftBound = centerX - ringWidth / 2f;
            bottomBound = centerY + ringHeight / 2f;
            topBound = centerY - ringHeight / 2f;
        }
    }

    /**
     * 绘制结果环
     */
    private void drawSectors(Canvas canvas) {
        // Draws nothing unless exactly four values have been set.
        if(sectorValues == null || sectorValues.length != 4){
            return;
        }
        float sectorValue = ScreenMetrics.dpToPx(mContext, 7.0F);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(sectorValue);
        float rect = ringInset + sectorValue / 2;
        RectF rectF = new RectF(centerX - ringWidth / 2 + rect, centerY - ringHeight / 2 + rect, centerX + ringWidth / 2 - rect, centerY + ringHeight / 2 - rect);
        // Each value is a percent of the full circle, and the arcs run end to end clockwise from 0
        // degrees (3 o'clock); e.g. {40,30,20,10} gives 144, 108, 72 and 36 degrees.
        float breakArc = sectorValues[0] * 360f / 100f;
        paint.setColor(Color.parseColor("#01d9cc"));
        canvas.drawArc(rectF, sectorStart, breakArc, false, paint);
        sectorStart += breakArc;

        float bigfileArc = sectorValues[1] * 360f / 100f;
        paint.setColor(Color.parseColor("#9be200"));
        canvas.drawArc(rectF, sectorStart, bigfileArc, false, paint);
        sectorStart += bigfileArc;

        float apkArc = sectorValues[2] * 360f / 100f;
        paint.setColor(Color.parseColor("#ff7f24"));
        canvas.drawArc(rectF, sectorStart, apkArc, false, paint);
        sectorStart += apkArc;

        float resArc = sectorValues[3] * 360f / 100f;
        paint.setColor(Color.parseColor("#774dff"));
        canvas.drawArc(rectF, sectorStart, resArc, false, paint);

        // 重置起始角度
        sectorStart = 0f;
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(3);
    }

    /**
     * 返回当前状态
     */
    public int getState() {
        return state;
    }

    /**
     * 设置当前状态
     */
    public void setViewState(int newState) {
        this.state = newState;
        // Leaving state 1 clears the pressed look, and progress is reset for every state.
        if (state != 1) {
            pressed = false;
        }
        setProgress(0);
        animProgress = 0f;
        invalidate();
    }

    /**
     * 设置圆环大背景点击事件
     */
    public void setOnRingClickListener(View.OnClickListener listener) {
        ringClickListener = listener;
    }

    /**
     * An array of any other length is ignored and the previous values stay.
     */
    public void setSectorValues(int[] values) {
        if (values != null && values.length == 4) {
            sectorValues = values;
        }
    }

    /**
     * 设置百分比
     */
    public void setProgress(int p) {
        // Clamps to the range 0 to 100; e.g. 130 becomes 100.
        if (p < 0) {
            p = 0;
        }
        if (p > 100) {
            p = 100;
        }
        progress = p;
        progressText = progress + "%";
    }

    /**
     * 初始状态下自行处理按下/抬起事件，其他状态交给父类处理
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean result = true;
        // Outside state 1 the normal View dispatch runs; in state 1 every event is consumed here,
        // and only down and up have an effect.
        if (state != 1) {
            result = super.dispatchTouchEvent(ev);
        } else {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    pressed = true;
                    ringDrawable = getResources().getDrawable(
                            R.drawable.mycleaner_anim_view_be_press);
                    invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                    pressed = false;
                    ringDrawable = getResources().getDrawable(R.drawable.mycleaner_anim_view_be);
                    final float eventX = ev.getX();
                    final float eventY = ev.getY();
                    // The hit test uses the ring's square bounds, not the circle, and only a
                    // release outside them repaints here.
                    if (eventX > leftBound && eventX < rightBound && eventY > topBound
                            && eventY < bottomBound) {
                        if (ringClickListener != null) {
                            ringClickListener.onClick(this);
                        }
                    } else {
                        invalidate();
                    }
                    break;
            }
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Must run before offsetX, offsetY or the center are used below.
        updateBounds();
        canvas.save();

        bgDrawable.setBounds(offsetX, offsetY, ringWidth + offsetX, ringHeight + offsetY);
        bgDrawable.draw(canvas);

        if (pressed) {
            ringDrawable.setBounds(offsetX, offsetY, ringWidth + offsetX, ringHeight + offsetY);
            ringDrawable.draw(canvas);
        }

        if (state == 2) {
            centerDrawable.setBounds(offsetX, offsetY, ringWidth + offsetX, ringHeight + offsetY);
            centerDrawable.draw(canvas);
            drawProgressRing(canvas);
            // 绘制进度百分比
            drawProgressText(canvas);

            //扫描中状态
            cleaningDrawable.setBounds(offsetX, offsetY, ringWidth + offsetX, ringHeight + offsetY);
            canvas.rotate(rotation, centerX, centerY);
            cleaningDrawable.draw(canvas);
            // Each state-2 frame turns the image 10 degrees further and invalidates, so the spin
            // continues until the state changes.
            rotation = (10 + rotation) % 360;
            invalidate();
        } else if (state == 3) {
            //完成状态
            finishDrawable.setBounds(offsetX, offsetY, ringWidth + offsetX, ringHeight + offsetY);
            finishDrawable.draw(canvas);
            drawSectors(canvas);
        } else {
            //未完成态
            ringDrawable.setBounds(offsetX, offsetY, ringWidth + offsetX, ringHeight + offsetY);
            ringDrawable.draw(canvas);
        }
        canvas.restore();
    }

}
