/*
 * Paints a memory-usage background for a layout. dispatchDraw first fills the canvas with a colour
 * blended from the current percent, then draws the current animation bitmap stretched to the
 * view's width together with the percent text and a localized label, and only then lets the child
 * views draw on top. The percent comes from updateProgress, which reads total and available memory
 * through SystemMemoryUtil and redraws only when the value changes. refreshMemoryInfo also keeps
 * the previous reading, so showFreedMemoryToast can report the difference between the last two
 * readings. scheduleAnimation asks SystemMemoryUtil to clean running apps and then posts a
 * runnable after 250 ms.
 */
package com.nd.hilauncherdev.menu;

import com.nd.android.pandahome.hd.R;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.nd.hilauncherdev.kitset.util.ScreenMetrics;
import com.nd.hilauncherdev.myphone.util.SystemMemoryUtil;

/**
 * 按内存百分比绘制渐变背景色、动画帧和百分比文字
 */
public class TopMenuColorBackground extends RelativeLayout {
    private Paint paint;
    
    /**
     * Bitmaps keyed 0 to 7 by loadFrames; drawAnimationFrame reads the entry at frameIndex.
     */
    private SparseArray frames;

    /**
     * Selects the background colour, the text and the vertical offset; after construction it
     * changes only through setPercent.
     */
    private int percent;
    private int frameIndex;
    /**
     * Wall-clock time in milliseconds of the last frame advance, compared with the current time in
     * drawAnimationFrame.
     */
    private long lastFrameTime;

    private boolean framesLoaded;

    private SystemMemoryUtil systemInfo;
    private int totalMemory;
    private int availableMemory;
    /**
     * Available memory from the previous refreshMemoryInfo call; it starts at 0, so the first
     * delta equals the whole available value.
     */
    private int previousAvailableMemory;
    private int memoryDelta;

    int percentUsed;
    int percentChange;

    Animation animation;

    /**
     * 标识动画是否结束
     */
    boolean animationDone;

    public TopMenuColorBackground(Context context) {
        super(context);
        frames = new SparseArray();
        percent = 0;
        frameIndex = 0;
        lastFrameTime = 0;
        framesLoaded = false;
        percentUsed = 0;
        percentChange = 0;
        animationDone = false;
        initView(context);
    }

    public TopMenuColorBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        frames = new SparseArray();
        percent = 0;
        frameIndex = 0;
        lastFrameTime = 0;
        framesLoaded = false;
        percentUsed = 0;
        percentChange = 0;
        animationDone = false;
        initView(context);
    }

    public TopMenuColorBackground(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        frames = new SparseArray();
        percent = 0;
        frameIndex = 0;
        lastFrameTime = 0;
        framesLoaded = false;
        percentUsed = 0;
        percentChange = 0;
        animationDone = false;
        initView(context);
    }

    /**
     * Paints a solid base colour for the band the value falls in, and inside a band overlays the
     * next band's colour with an alpha that grows over 33 steps. For value 50 the base is green
     * and the orange layer gets alpha (50 - 33) / 33 * 255, which truncates to 131. Values at or
     * below 0 give solid cyan, and values at or above 100 give solid red.
     */
    private void drawColorGradient(int value, Canvas canvas) {
        if (value <= 0) {
            canvas.drawARGB(255, 27, 206, 227);// 青色
        } else if (value > 0 && value < 33) {
            canvas.drawARGB(255, 27, 206, 227);// 青色
            canvas.drawARGB((int) (value * 1.0f / 33 * 255), 76, 201, 69);
        } else if (value == 33) {// 1/3
            canvas.drawARGB(255, 76, 201, 69);// 绿色
        } else if (value > 33 && value < 66) {
            canvas.drawARGB(255, 76, 201, 69);// 绿色
            canvas.drawARGB((int) ((value - 33) * 1.0f / 33 * 255), 229, 151, 40);
        } else if (value == 66) {// 2/3
            canvas.drawARGB(255, 229, 151, 40);// 橙色
        } else if (value > 66 && value < 100) {
            canvas.drawARGB(255, 229, 151, 40);// 橙色
            canvas.drawARGB((int) ((value - 66) * 1.0f / 33 * 255), 249, 25, 25);
        } else if (value >= 100) {
            canvas.drawARGB(255, 249, 25, 25);// 红色
        }
    }

    private void initView(Context context) {
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setColor(Color.WHITE);
        this.paint.setStrokeWidth(10.0f);
        this.paint.setStrokeCap(Paint.Cap.ROUND);
        this.paint.setTypeface(Typeface.create(Typeface.MONOSPACE,
                Typeface.BOLD));
        
        this.loadFrames();

        systemInfo = SystemMemoryUtil.getInstance(context);
        animation = new TopMenuColorAnimation(this);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setDuration(1200L);
        animation.setAnimationListener(new TopMenuCleanerAnimationListener(this));
    }

    /**
     * Does nothing until the frames are loaded. While animationDone is false, each draw more than
     * 100 ms after the last advance moves frameIndex on by one, wrapping to 0 when it reaches 7,
     * so the shown index cycles from 0 to 6. Frames only change when the view is redrawn.
     */
    private void drawAnimationFrame(Canvas canvas, Paint paint) {
        if (this.framesLoaded) {
            canvas.save();
            long now = System.currentTimeMillis();
            if (!this.animationDone
                    && now - this.lastFrameTime > 100L) {
                this.frameIndex += 1;
                if (this.frameIndex >= 7) {
                    this.frameIndex = 0;
                }
                this.lastFrameTime = now;
            }
            Bitmap bitmap = (Bitmap) this.frames.get(this.frameIndex);
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();
            float viewWidth = getMeasuredWidth();
            float viewHeight = getMeasuredHeight();
            // The height left after 110 dp and a fifth of the bitmap height, clamped at 0, shrinks
            // linearly with percent: if that height is 200 px and percent is 25, textOffset is 200
            // * 0.75 = 150, and at 100 percent it is 0.
            float textOffset = Math.max(0.0F,
                    viewHeight - ScreenMetrics.dipToPx(this.mContext, 110.0F) - bitmapHeight * 0.2F)
                    * (1.0F - this.percent * 0.01F);
            // drawPercentText shifts the canvas down by at least textOffset and leaves that shift
            // in place, so the bitmap drawn below moves down with the text.
            drawPercentText(canvas, paint, textOffset);
            // Only the horizontal axis is scaled, which stretches the bitmap to the measured view
            // width while it keeps its own height.
            canvas.scale(viewWidth / bitmapWidth, 1.0F);
            canvas.drawBitmap(bitmap, 0.0F, 0.0F, paint);
            canvas.restore();
        }
    }

    /**
     * Draws the percent in 80 px text ending 15 px from the measured width, and the used-memory
     * label in 40 px text ending 10 px left of it, both on a baseline 20 px below the shifted
     * origin.
     */
    private void drawPercentText(Canvas canvas, Paint paint, float minOffset) {
        int heightCanvas = getMeasuredWidth();
        String addStr = "%";
        String perecrentStr = percent + addStr;

        paint.setTextSize(80);
        float txtSize = paint.measureText(perecrentStr, 0, perecrentStr.length()) + 15;
        Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
        // Half the font height, from the top to the bottom metric, is the smallest shift used,
        // even when minOffset is 0.
        float y = (fontMetrics.bottom - fontMetrics.top) / 2f;
        y = Math.max(y, minOffset);
        // This translate comes before the save, so the restores in this method do not undo it and
        // it carries over to the caller's bitmap drawing.
        canvas.translate(0, y);
        canvas.save();
        canvas.translate(heightCanvas - txtSize, 20);

        canvas.drawText(perecrentStr, 0, 0, paint);
        canvas.restore();
        canvas.save();

        String useStr = mContext.getResources().getString(R.string.top_menu_used_memory);
        paint.setTextSize(40);
        float length = paint.measureText(useStr, 0, useStr.length());
        canvas.translate(heightCanvas - (txtSize + length) - 10, 20);
        canvas.drawText(useStr, 0, 0, paint);
        canvas.restore();
    }

    /**
     * Gives the share of available memory in total memory as a truncated whole percent, so 512 of
     * 2048 gives 25. If totalMemory is 0, the float division yields infinity or NaN, which casts
     * to Integer.MAX_VALUE or 0.
     */
    private int getPercent() {
        return (int) (100.0F * availableMemory / totalMemory);
    }

    /**
     * Uses memoryDelta from the last refreshMemoryInfo. A zero or positive delta shows the already
     * message, while a negative delta shows the freed message followed by its magnitude and M, so
     * -120 gives the message then 120M.
     */
    protected void showFreedMemoryToast() {
        if (this.memoryDelta >= 0) {
            Toast.makeText(this.mContext, R.string.top_menu_memory_already,
                    Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(
                    this.mContext,
                    this.getContext().getString(R.string.top_menu_memory_freed)
                            + -this.memoryDelta + "M",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Redraws only on a real change, so repeated calls with the same value do nothing.
     */
    public void setPercent(int percent) {
        if (this.percent != percent) {
            this.percent = percent;
            invalidate();
        }
    }

    /**
     * getHandler returns null while the view is not attached to a window, so this has to be called
     * on an attached view; the runnable is posted 250 ms after the clean request.
     */
    public void scheduleAnimation() {
        systemInfo.cleanRunningApps(false);
        getHandler().postDelayed(new TopMenuColorRunnable(this), 250L);
    }

    public void cancelAnimation() {
        if (animation != null)
            animation.cancel();
    }

    /**
     * Guarded by framesLoaded, so the eight drawables are fetched into the map only once; each
     * resource must be a BitmapDrawable for the casts to succeed.
     */
    public void loadFrames() {
        if (!this.framesLoaded) {
            Resources resources = this.getContext().getResources();
            this.frames.put(0, ((BitmapDrawable) resources.getDrawable(R.drawable.topbar0)).getBitmap());
            this.frames.put(1, ((BitmapDrawable) resources.getDrawable(R.drawable.topbar1)).getBitmap());
            this.frames.put(2, ((BitmapDrawable) resources.getDrawable(R.drawable.topbar2)).getBitmap());
            this.frames.put(3, ((BitmapDrawable) resources.getDrawable(R.drawable.topbar3)).getBitmap());
            this.frames.put(4, ((BitmapDrawable) resources.getDrawable(R.drawable.topbar4)).getBitmap());
            this.frames.put(5, ((BitmapDrawable) resources.getDrawable(R.drawable.topbar5)).getBitmap());
            this.frames.put(6, ((BitmapDrawable) resources.getDrawable(R.drawable.topbar6)).getBitmap());
            this.frames.put(7, ((BitmapDrawable) resources.getDrawable(R.drawable.topbar7)).getBitmap());
            this.framesLoaded = true;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.save();
        this.drawColorGradient(this.percent, canvas);
        this.drawAnimationFrame(canvas, this.paint);
        canvas.restore();
        super.dispatchDraw(canvas);
    }

    /**
     * Setting animationDone stops drawAnimationFrame from advancing, so frame 0 stays on screen
     * after this redraw.
     */
    public void resetAnimation() {
        this.frameIndex = 0;
        this.animationDone = true;
        invalidate();
    }

    /**
     * Element 0 of getMemoryStatus is taken as available memory. The delta must be computed before
     * previousAvailableMemory is overwritten on the last line; percentChange is the previous
     * reading's share of the total, negated.
     */
    public void refreshMemoryInfo() {
        totalMemory = this.systemInfo.getTotalMemory();
        availableMemory = this.systemInfo.getMemoryStatus(mContext)[0];
        percentUsed = (int) (100.0F * availableMemory / this.totalMemory);
        percentChange = -(int) (100.0F * previousAvailableMemory / this.totalMemory);

        memoryDelta = availableMemory - previousAvailableMemory;

        previousAvailableMemory = availableMemory;
    }

    /**
     * The readings are refreshed first, so setPercent sees the new available share.
     */
    public void updateProgress() {
        refreshMemoryInfo();
        setPercent(getPercent());
    }

}
